/*
 * Declares the factory for the editors of a day's entries, each built from a date and an entry
 * that may be null. Its companion create returns a DefaultSelectionFactory, built from the
 * organisation, project, task, server-time and totals sources plus a read-only flag.
 */
package com.solrorex.keeping.entry

import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.breakediting.HoursBreakEditor
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.projects.ProjectsProvider
import com.solrorex.keeping.tasks.TasksForProjectSource
import com.solrorex.keeping.tasks.TasksSource
import org.joda.time.LocalDate

interface EntryComponentFactory {

    fun createHoursEntryEditor(date: LocalDate, entry: HoursEntry?): EditingHoursInput

    fun createBreakEditor(date: LocalDate, entry: RunningEntry?): BreakEditor

    fun createTimesEntryEditor(date: LocalDate, entry: RunningTimeEntry?): TimesEntryEditor

    /**
     * Hours-break editing takes a stopped entry, while the break and times editors take running
     * entries.
     */
    fun createHoursBreakEditor(date: LocalDate, entry: StoppedEntry?): HoursBreakEditor

    /**
     * The companion is named Creator, so callers can use either EntryComponentFactory.create(...)
     * or EntryComponentFactory.Creator.create(...).
     */
    companion object Creator {

        fun create(
            organisationInteractor: CurrentOrganisationProvider2,
            projectsProvider: ProjectsProvider,
            tasksProvider: TasksSource,
            tasksForProjectProvider: TasksForProjectSource,
            serverTimeProvider: ServerTimeSource,
            durationInteractor: TimesheetTotals,
            readOnly: Boolean
        ): EntryComponentFactory {
            // Arguments are passed by position, so their order must match the
            // DefaultSelectionFactory constructor.
            return DefaultSelectionFactory(
                organisationInteractor,
                projectsProvider,
                tasksProvider,
                tasksForProjectProvider,
                serverTimeProvider,
                durationInteractor,
                readOnly
            )
        }
    }
}
