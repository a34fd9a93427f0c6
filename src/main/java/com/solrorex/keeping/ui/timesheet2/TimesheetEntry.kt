/*
 * Defines the row types of the timesheet list: a total line, hours and times entries in finished
 * or ongoing form, and breaks. Each row answers two questions about another row. isSameEntry asks
 * whether both stand for the same item, and hasSameContent asks whether that item looks the same.
 * The finished and ongoing forms of one id count as the same entry but never as the same content.
 */
package com.solrorex.keeping.ui.timesheet2

import com.solrorex.keeping.EntryId
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.breaks.BreakEntryModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.hours.HoursEntryModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.times.TimesEntryModel

sealed class TimesheetEntry {
    /**
     * This is null only for Total. Every other row takes it from its model's id.
     */
    abstract val entry: EntryId?

    abstract fun hasSameContent(other: TimesheetEntry): Boolean

    abstract fun isSameEntry(other: TimesheetEntry): Boolean

    /**
     * Any Total is the same entry as any other Total, so a list with one total treats a text
     * change as an update of that row.
     */
    data class Total(val totalText: String) : TimesheetEntry() {
        override val entry: EntryId? = null

        override fun hasSameContent(other: TimesheetEntry): Boolean {
            // The other row must be a Total, or the cast throws ClassCastException.
            return totalText == (other as Total).totalText
        }

        override fun isSameEntry(other: TimesheetEntry): Boolean {
            return other is Total
        }
    }

    data class FinishedHoursEntry(val model: HoursEntryModel) : TimesheetEntry() {
        override val entry: EntryId = model.id

        /**
         * This requires the same class, so an ongoing entry that becomes finished is a content
         * change even when the two models are equal.
         */
        override fun hasSameContent(other: TimesheetEntry): Boolean {
            return other is FinishedHoursEntry && this.model == other.model
        }

        /**
         * Example: OngoingHoursEntry with id X, followed by FinishedHoursEntry with id X, gives
         * true here and false from hasSameContent.
         */
        override fun isSameEntry(other: TimesheetEntry): Boolean {
            return other is FinishedHoursEntry && this.model.id == other.model.id ||
                    other is OngoingHoursEntry && this.model.id == other.model.id
        }
    }

    data class OngoingHoursEntry(val model: HoursEntryModel) : TimesheetEntry() {
        override val entry: EntryId = model.id

        override fun hasSameContent(other: TimesheetEntry): Boolean {
            return other is OngoingHoursEntry && this.model == other.model
        }

        override fun isSameEntry(other: TimesheetEntry): Boolean {
            return other is OngoingHoursEntry && this.model.id == other.model.id ||
                    other is FinishedHoursEntry && this.model.id == other.model.id
        }
    }

    data class FinishedTimesEntry(val model: TimesEntryModel) : TimesheetEntry() {
        override val entry: EntryId = model.id

        override fun hasSameContent(other: TimesheetEntry): Boolean {
            return other is FinishedTimesEntry && this.model == other.model
        }

        override fun isSameEntry(other: TimesheetEntry): Boolean {
            // Times entries compare ids with matches instead of the == used by hours entries.
            return other is FinishedTimesEntry && this.model.id matches other.model.id ||
                    other is OngoingTimesEntry && this.model.id matches other.model.id
        }
    }

    data class OngoingTimesEntry(val model: TimesEntryModel) : TimesheetEntry() {
        override val entry: EntryId = model.id

        override fun hasSameContent(other: TimesheetEntry): Boolean {
            return other is OngoingTimesEntry && this.model == other.model
        }

        override fun isSameEntry(other: TimesheetEntry): Boolean {
            return other is OngoingTimesEntry && this.model.id matches other.model.id ||
                    other is FinishedTimesEntry && this.model.id matches other.model.id
        }
    }

    /**
     * Ongoing is a flag here rather than a separate class, so stopping a break changes content but
     * keeps the same class.
     */
    data class Break(val model: BreakEntryModel, val ongoing: Boolean) : TimesheetEntry() {
        override val entry: EntryId = model.id

        override fun hasSameContent(other: TimesheetEntry): Boolean {
            // The other row must be a Break, or the cast throws ClassCastException.
            other as Break
            return this.model == other.model && this.ongoing == other.ongoing
        }

        override fun isSameEntry(other: TimesheetEntry): Boolean {
            return other is Break && this.entry matches other.entry
        }
    }
}
