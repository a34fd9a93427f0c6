/*
 * Display model with a task name, an optional description and the shared status flags.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription

data class TaskViewModel(
  val taskName: String,
  val description: ViewModel.Description?,
  override val isLocked: Boolean,
  override val hasAlert: Boolean,
  override val hasLink: Boolean
) : ViewModel()
