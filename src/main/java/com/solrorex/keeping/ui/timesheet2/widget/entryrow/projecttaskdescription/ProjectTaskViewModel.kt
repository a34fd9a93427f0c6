/*
 * Display model with project and task names, an optional description and the shared status flags.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription

data class ProjectTaskViewModel(
  val projectName: String,
  val taskName: String,
  val description: ViewModel.Description?,
  override val isLocked: Boolean,
  override val hasAlert: Boolean,
  override val hasLink: Boolean
) : ViewModel()
