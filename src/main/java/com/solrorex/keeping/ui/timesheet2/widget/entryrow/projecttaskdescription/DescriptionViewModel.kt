/*
 * Display model for an entry row showing only a description, plus status flags.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription

data class DescriptionViewModel(
  val description: String?,
  override val isLocked: Boolean,
  override val hasAlert: Boolean,
  override val hasLink: Boolean
) : ViewModel()
