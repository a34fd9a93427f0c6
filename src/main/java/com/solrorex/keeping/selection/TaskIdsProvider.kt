package com.solrorex.keeping.selection

import com.solrorex.keeping.TaskId
import io.reactivex.Observable

/**
 * Provides the ids of all tasks that are assigned to the user.
 */
interface TaskIdsProvider {
    /**
     * Implementations emit an empty list, never null, when nothing is assigned.
     */
    fun taskIds(): Observable<List<TaskId>>
}
