/*
 * Holds the latest task list and load error for the view to show together.
 */
package com.solrorex.keeping.ui.selecttask

import net.elrarix.HttpError
import com.solrorex.keeping.tasks.AvailableTask

data class TasksResult(
    val tasks: List<AvailableTask>?,
    val error: HttpError?
)
