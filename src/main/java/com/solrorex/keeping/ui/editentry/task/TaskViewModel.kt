/*
 * Immutable pairing of a task's id and display name for the editing UI.
 */
package com.solrorex.keeping.ui.editentry.task

import com.solrorex.keeping.TaskId

data class TaskViewModel(val id: TaskId, val name: String)
