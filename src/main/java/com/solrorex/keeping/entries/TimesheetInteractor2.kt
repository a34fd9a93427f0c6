package com.solrorex.keeping.entries

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.ongoing.OngoingSource
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Timesheet operations across days; each day is served by its own DayState.
 */
interface TimesheetInteractor2 {
    
    /**
     * Get a specific day from the timesheet
     */
    fun getDayEntry(date: LocalDate): DayState
    
    /**
     * Emits days paired with their DayState; TimesheetOngoingProvider reads each day's ongoing
     * provider from these.
     */
    fun observeOngoing(): Observable<Pair<LocalDate, DayState>>
    
    /**
     * Add entry with no hour separation
     */
    fun createSimpleEntry(date: LocalDate, notes: String, duration: Seconds?)
    
    /**
     * Add an entry including project/task
     */
    fun createDurationEntry(
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        duration: Seconds?,
        notes: String?,
    )
    
    /**
     * Add an entry with hour separation
     */
    fun createRangeEntry(
        date: LocalDate,
        notes: String,
        startedAt: DateTime,
        endedAt: DateTime?,
    )
    
    /**
     * Add an entry with hour separation including project/task
     */
    fun createTimeEntry(
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        startedAt: DateTime,
        endedAt: DateTime?,
        notes: String?,
    )
    
    /**
     * Unlike createRangeEntry, this also takes the RunningEntry that was stopped, with the range
     * as two DateTimes.
     */
    fun addTimeEntry(
        stoppedEntry: RunningEntry,
        date: LocalDate,
        timeNotes: String,
        startedDateTime: DateTime,
        endedDateTime: DateTime?,
    )

    /**
     * Update an entry with no hour separation
     */
    fun createEntry(
        simpleEntry: StoppedEntry,
        date: LocalDate,
        notes: String,
        duration: Seconds?,
    )
    
    /**
     * Update an entry including project/task
     */
    fun updateEntry(
        projectEntry: HoursEntry,
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        duration: Seconds?,
        notes: String?,
        tags: List<ExternalReference>,
    )
    
    /**
     * Takes a whole TimesheetDay, like stopEntry and deleteEntry, rather than separate fields.
     */
    fun resumeEntry(projectEntry: TimesheetDay)
    
    /**
     * Update an entry with hour separation including project/task
     */
    fun updateTimeEntry(
        runningTimeEntry: RunningTimeEntry,
        date: LocalDate,
        project: Project?,
        task: TaskSummary?,
        startedDateTime: DateTime,
        endedDateTime: DateTime?,
        notes: String?,
        tags: List<ExternalReference>,
    )
    
    /**
     * Stop an ongoing entry
     */
    fun stopEntry(projectEntry: TimesheetDay)
    
    /**
     * Delete an entry
     */
    fun deleteEntry(projectEntry: TimesheetDay)
    
    /**
     * Move a day to another position
     */
    fun moveDay(date: LocalDate, position: Int)
    
    /**
     * Save day order
     */
    fun setDayOrder(date: LocalDate, order: Int)

    /**
     * The same stream shape as the per-day OngoingProvider, but spanning the whole timesheet.
     */
    fun getOngoingProvider(): OngoingSource
}
