/*
 * Restores a task by id; as with TaskFetcher, the implementation supplies the organisation.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Single

interface TaskRestorer {
    fun restoreTask(taskId: Int): Single<Result<Unit>>
}
