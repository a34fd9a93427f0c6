/*
 * Models the rows of a report list as either a single entry or the total line, each carrying the
 * presenter that binds its view. The two comparison methods back ItemDiffCallback, which checks
 * identity first and then content.
 */
package com.solrorex.keeping.ui.reports.reportitems

import com.solrorex.keeping.reports.Entry
import com.nhaarman.triad.Presenter
import org.joda.time.Seconds

sealed class ReportItem {
    abstract val presenter: Presenter<*>

    /** Whether [other] represents the same row, regardless of its contents. */
    abstract fun isSameItem(other: ReportItem): Boolean

    /** Whether [other] shows exactly the same data. */
    abstract fun hasSameContent(other: ReportItem): Boolean

    /**
     * Rows match by entry id and contents match by Entry equality, so an edited entry keeps its
     * row but is rebound.
     */
    class EntryItem(private val entry: Entry, override val presenter: Presenter<*>) : ReportItem() {

        override fun isSameItem(other: ReportItem): Boolean {
            return other is EntryItem && this.entry.id == other.entry.id
        }

        override fun hasSameContent(other: ReportItem): Boolean {
            return other is EntryItem && this.entry == other.entry
        }
    }

    class TotalItem(private val time: Seconds, override val presenter: Presenter<*>) : ReportItem() {

        /**
         * Any two total rows count as the same row, so a changed total updates in place instead of
         * being removed and reinserted.
         */
        override fun isSameItem(other: ReportItem): Boolean {
            return other is TotalItem
        }

        override fun hasSameContent(other: ReportItem): Boolean {
            // The presenter is ignored, and only the total time decides whether the row is
            // rebound.
            return other is TotalItem && this.time == other.time
        }
    }
}
