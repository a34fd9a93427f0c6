/*
 * Immutable display state for one timesheet entry row: preformatted start, end and duration texts,
 * overlap flags, nested description view model and stop/resume visibility.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.times

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ViewModel

data class TimesEntryModel(
    val id: EntryId,
    val startTimeText: String,
    val endTimeText: String?,
    val durationText: String,
    val startTimeIsOverlapping: Boolean,
    val endTimeIsOverlapping: Boolean,
    val hasInternalOverlap: Boolean,
    val projectTaskDescriptionViewModel: ViewModel,
    val stopResumeVisible: Boolean
)
