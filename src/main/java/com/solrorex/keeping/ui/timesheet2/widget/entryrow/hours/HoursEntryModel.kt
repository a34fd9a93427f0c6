/*
 * Display state for one hours row: a nested project/task/description model, preformatted duration
 * text and stop/resume visibility.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.hours

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ViewModel

data class HoursEntryModel(
    val id: EntryId,
    val projectTaskDescriptionViewModel: ViewModel,
    val durationText: String,
    val stopResumeVisible: Boolean,
)
