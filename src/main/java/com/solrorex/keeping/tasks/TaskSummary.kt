/*
 * Minimal task view of id and name; taskId is rebuilt from id on each read, not stored.
 */
package com.solrorex.keeping.tasks

import com.solrorex.keeping.TaskId

interface TaskSummary {
    val id: kotlin.Int
    val taskId: TaskId
        get() = TaskId(id)
    val name: kotlin.String
}
