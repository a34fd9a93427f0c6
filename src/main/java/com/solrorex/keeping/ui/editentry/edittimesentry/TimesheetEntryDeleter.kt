package com.solrorex.keeping.ui.editentry.edittimesentry

import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.ui.editentry.EditEntryAction as EntryDeleter

/**
 * Does nothing for a null entry. Otherwise it tracks hours and times entries under separate
 * events, then passes the entry to deleteEntry.
 */
class TimesheetEntryDeleter(private val entry: TimesheetDay?, private val timesheetInteractor: TimesheetInteractor2) : EntryDeleter {
    override fun onAction() {
        entry?.let {

            if (it is HoursEntry) {
                // Tracking is skipped when no NavigatorHolder instance is set. The entry is still
                // handled either way.
                NavigatorHolder.navigator?.trackHoursEntryDeleted()
            } else {
                NavigatorHolder.navigator?.trackTimesEntryDeleted()
            }

            timesheetInteractor.deleteEntry(it)
        }
    }

}
