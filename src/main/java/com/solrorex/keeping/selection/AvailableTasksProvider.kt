package com.solrorex.keeping.selection

import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable

/**
 * Provides all tasks that are available.
 */
interface AvailableTasksProvider {
    /**
     * Each emission is the full list of tasks that can be chosen.
     */
    fun availableTasks(): Observable<List<TaskSummary>>
}
