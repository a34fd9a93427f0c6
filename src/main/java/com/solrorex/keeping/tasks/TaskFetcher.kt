package com.solrorex.keeping.tasks

import net.elrarix.d_2
import io.reactivex.Single

interface TaskFetcher {
    /**
     * Takes no organisation id; the implementation decides which organisation applies.
     */
    fun fetchTask(taskId: Int): Single<d_2<Task>>
}
