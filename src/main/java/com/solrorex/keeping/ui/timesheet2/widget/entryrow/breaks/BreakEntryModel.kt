/*
 * Immutable display state for one break row: preformatted time, duration and description texts,
 * plus alert, lock and stop/resume flags.
 */
package com.solrorex.keeping.ui.timesheet2.widget.entryrow.breaks

import com.solrorex.keeping.EntryId

data class BreakEntryModel(
    val id: EntryId,
    val startTimeText: String?,
    val endTimeText: String?,
    val durationText: String,
    val descriptionText: String?,
    val hasAlert: Boolean,
    val isLocked: Boolean,
    val stopResumeVisible: Boolean,
)
