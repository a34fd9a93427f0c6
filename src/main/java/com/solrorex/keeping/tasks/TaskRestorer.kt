package com.solrorex.keeping.tasks

import net.elrarix.d_2
import io.reactivex.Single

interface TaskRestorer {
    /**
     * Takes no organisation id; the implementation decides which organisation applies.
     */
    fun restoreTask(taskId: Int): Single<d_2<Unit>>
}
