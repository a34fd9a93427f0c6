/*
 * Fetches one task by id; the organisation is not a parameter, so an implementation must hold it.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Single

interface TaskFetcher {
    fun fetchTask(taskId: Int): Single<Result<Task>>
}
