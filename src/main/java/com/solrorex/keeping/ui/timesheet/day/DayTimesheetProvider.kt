/*
 * Turns the stream of a day's EntriesState into a stream of display rows wrapped in HttpTry. Each
 * new state replaces the row pipeline built for the previous one. For a non-empty day, each entry
 * gets its own row Observable. Each of these combines the current time formatter, duration
 * formatter and entry duration, and a total row is appended. All these sources are then merged
 * with combineLatest into one list. A row is rebuilt whenever a formatter or duration emits, and
 * the whole list is emitted again.
 */
package com.solrorex.keeping.ui.timesheet.day

import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.OngoingHoursEntry
import com.solrorex.keeping.entries.OngoingTimeEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.formatting.DurationFormatter
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.formatting.TimeFormatter
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry as EntryRow
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.breaks.BreakEntryModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.hours.HoursEntryModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.DescriptionViewModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ProjectTaskViewModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ProjectViewModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.TaskViewModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.projecttaskdescription.ViewModel
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.times.TimesEntryModel
import net.elrarix.HttpError
import net.elrarix.Result as HttpTry
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import org.joda.time.LocalDate
import org.joda.time.Seconds

/**
 * Provider of the rows to display in the timesheet of a single day.
 *
 * Every entry of the day is turned into a row, followed by a row with the total duration.
 */
class DayTimesheetProvider(
    private val timesheetInteractor: TimesheetInteractor2,
    private val durationInteractor: TimesheetTotals,
    private val formatterProvider: FormatterProvider
) {

    /**
     * combineLatest over a list of sources hands the latest values as an untyped array in source
     * order, so the casts restore the rows with entry rows first and the total row last.
     */
    private object EntryRowsCollector : Function<Array<Any>, List<EntryRow>> {
        override fun apply(entryRows: Array<Any>): List<EntryRow> {
            return entryRows.map { it as EntryRow }
        }
    }

    /**
     * Every list that reaches this wrapper is a success, because failures are produced directly in
     * rowsForState.
     */
    private object SuccessWrapper : Function<List<EntryRow>, HttpTry<List<EntryRow>>> {
        override fun apply(entries: List<EntryRow>): HttpTry<List<EntryRow>> {
            return HttpTry.Success(entries)
        }
    }

    /**
     * Returns an [Observable] of the rows of the entries on [date], in the form of [HttpTry]s.
     *
     * Nothing is emitted while the day is loading; a failure is emitted when the day could not be loaded.
     */
    fun observeDay(date: LocalDate): Observable<HttpTry<List<EntryRow>>> {
        // With switchMap, a new state disposes the row sources built for the previous state, so
        // rows from an outdated entry list are never emitted. distinctUntilChanged then drops any
        // result that equals the previous one, for example when a formatter re-emits and the
        // labels stay the same.
        return timesheetInteractor.getDayEntry(date).observeEntries().switchMap { entriesState ->
            rowsForState(entriesState)
        }.distinctUntilChanged()
    }

    /**
     * Maps each state to zero or one emission, except the non-empty case, which keeps emitting
     * while its sources change.
     */
    private fun rowsForState(entriesState: EntriesState): Observable<HttpTry<List<EntryRow>>> {
        return when (entriesState) {
            is EntriesState.Loading -> {
                // Nothing is emitted while the day is still loading.
                Observable.empty<HttpTry<List<EntryRow>>>()
            }

            is EntriesState.Loaded.Empty -> {
                // An empty day emits a success with no rows at all, so it has no total row, unlike
                // a non-empty day.
                Observable.just(HttpTry.success(emptyList()))
            }

            is EntriesState.Loaded.NonEmpty -> {
                // Only this branch calls rowsForEntries, so its list always has at least one
                // entry.
                rowsForEntries(entriesState.entries)
            }

            is EntriesState.NetworkFailure -> {
                // The exception from the network failure is wrapped in HttpError.NetworkError, so
                // both failure kinds reach the view as the same HttpTry failure type.
                Observable.just(HttpTry.failure(HttpError.NetworkError(entriesState.e)))
            }

            is EntriesState.HttpFailure -> {
                // The HTTP error is passed through unchanged.
                Observable.just(HttpTry.failure(entriesState.httpError))
            }
        }
    }

    /**
     * combineLatest emits nothing until every source has emitted once, so one slow duration stream
     * holds back the whole list. Example: with two entries there are three sources (two entry rows
     * plus the total), and each emission is a list of three rows ending in Total.
     */
    private fun rowsForEntries(entries: List<TimesheetDay>): Observable<HttpTry<List<EntryRow>>> {
        val entryRows: List<Observable<EntryRow>> = entries.map { entry -> rowFor(entry) }
        return Observable.combineLatest(entryRows + totalRow(entries), EntryRowsCollector).map(SuccessWrapper)
    }

    /**
     * Both RunningEntry and StoppedEntry become Break rows. The other four kinds map to times or
     * hours rows of matching name.
     */
    private fun rowFor(entry: TimesheetDay): Observable<EntryRow> {
        return when (entry) {
            is OngoingTimeEntry -> startedRow(entry)
            is FinishedTimesEntry -> rangeRow(entry)
            is OngoingHoursEntry -> durationRow(entry)
            is FinishedHoursEntry -> readOnlyDurationRow(entry)
            is RunningEntry -> breakRow(entry)
            is StoppedEntry -> breakDurationRow(entry)
        }
    }


    /** Creates a times row with a start time only. **/
    private fun startedRow(entry: OngoingTimeEntry): Observable<EntryRow> {
        // The row is rebuilt whenever either formatter or the entry's duration emits. An ongoing
        // entry's label therefore follows its duration stream.
        return Observable.combineLatest(
            formatterProvider.observeTimeFormatter(),
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getEntryDuration(entry),
            Function3<TimeFormatter, DurationFormatter, Seconds, EntryRow> { timeFormatter, durationFormatter, duration ->
                val startTime = timeFormatter.formatTime(entry.startedAt.toLocalTime())
                val durationLabel = durationFormatter.format(duration)
                // The three overlap flags are copied from the entry's overlapStatus so the row can
                // mark overlaps at the start, at the end and inside the entry.
                val isStartOverlapping = entry.overlapStatus.isStartOverlapping
                val isEndOverlapping = entry.overlapStatus.isEndOverlapping
                val hasInternalOverlap = entry.overlapStatus.isInternalOverlapping
                val descriptionViewModel = descriptionFor(entry)
                // The end time is null because this entry kind has only a start time. The
                // stop/resume control is shown only when the entry is not ongoing.
                val model = TimesEntryModel(
                    entry.toSummary(),
                    startTime,
                    null,
                    durationLabel,
                    isStartOverlapping,
                    isEndOverlapping,
                    hasInternalOverlap,
                    descriptionViewModel,
                    stopResumeVisible = !entry.isOngoing
                )
                EntryRow.OngoingTimesEntry(model)
            }
        )
    }

    /** Creates a times row with a start and an end time. **/
    private fun rangeRow(entry: FinishedTimesEntry): Observable<EntryRow> {
        // Same pipeline as startedRow, except that endedAt is always present here, so both times
        // are formatted.
        return Observable.combineLatest(
            formatterProvider.observeTimeFormatter(),
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getEntryDuration(entry),
            Function3<TimeFormatter, DurationFormatter, Seconds, EntryRow> { timeFormatter, durationFormatter, duration ->
                val startTime = timeFormatter.formatTime(entry.startedAt.toLocalTime())
                // Start and end are formatted with the same time formatter, so a change of time
                // format updates both labels together.
                val endTime = timeFormatter.formatTime(entry.endedAt.toLocalTime())
                val durationLabel = durationFormatter.format(duration)
                val isStartOverlapping = entry.overlapStatus.isStartOverlapping
                val isEndOverlapping = entry.overlapStatus.isEndOverlapping
                val hasInternalOverlap = entry.overlapStatus.isInternalOverlapping
                val descriptionViewModel = descriptionFor(entry)
                val model =  TimesEntryModel(
                    entry.toSummary(),
                    startTime,
                    endTime,
                    durationLabel,
                    isStartOverlapping,
                    isEndOverlapping,
                    hasInternalOverlap,
                    descriptionViewModel,
                    stopResumeVisible = !entry.isOngoing
                )
                // The model matches startedRow's apart from the end time. Only the row type
                // differs, which the view can use to tell the two apart.
                EntryRow.FinishedTimesEntry(model)
            }
        )
    }

    /** Creates an hours row with only a duration. **/
    private fun durationRow(entry: OngoingHoursEntry): Observable<EntryRow> {
        // Hours entries show no times, so only the duration formatter and the duration are
        // combined.
        return Observable.combineLatest(
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getEntryDuration(entry),
            BiFunction<DurationFormatter, Seconds, EntryRow> { durationFormatter, duration ->
                val model =  HoursEntryModel(
                    entry.toSummary(),
                    descriptionFor(entry),
                    durationFormatter.format(duration),
                    stopResumeVisible = !entry.isOngoing
                )
                // The result is wrapped as an ongoing hours row. readOnlyDurationRow builds the
                // same model but wraps it as a finished hours row.
                EntryRow.OngoingHoursEntry(model)
            }
        )
    }

    /** Creates an hours row with only a duration. **/
    private fun readOnlyDurationRow(entry: FinishedHoursEntry): Observable<EntryRow> {
        // The model is built exactly as in durationRow. Only the row type differs.
        return Observable.combineLatest(
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getEntryDuration(entry),
            BiFunction<DurationFormatter, Seconds, EntryRow> { durationFormatter, duration ->
                val model =  HoursEntryModel(
                    entry.toSummary(),
                    descriptionFor(entry),
                    durationFormatter.format(duration),
                    stopResumeVisible = !entry.isOngoing
                )
                EntryRow.FinishedHoursEntry(model)
            }
        )
    }

    /** Creates a break row with a start time and, when known, an end time. **/
    private fun breakRow(entry: RunningEntry): Observable<EntryRow> {
        // For a running entry the end time may still be missing, so it is optional in the model.
        return Observable.combineLatest(
            formatterProvider.observeTimeFormatter(),
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getEntryDuration(entry),
            Function3<TimeFormatter, DurationFormatter, Seconds, EntryRow> { timeFormatter, durationFormatter, duration ->
                val entryId = entry.toSummary()
                val startTime = timeFormatter.formatTime(entry.startedAt.toLocalTime())
                // endTimeLabel stays null while endedAt is null, and the row then shows only a
                // start time.
                val endTimeLabel = entry.endedAt?.let { endedAt -> timeFormatter.formatTime(endedAt.toLocalTime()) }
                val durationLabel = durationFormatter.format(duration)
                // The project name serves as the description. hasAlert comes from
                // containsOngoing(), and the row is locked while the entry is ongoing.
                val model =  BreakEntryModel(
                    entryId,
                    startTime,
                    endTimeLabel,
                    durationLabel,
                    descriptionText = entry.projectName,
                    hasAlert = entry.containsOngoing(),
                    isLocked = entry.isOngoing,
                    stopResumeVisible = !entry.isOngoing
                )
                // Break also carries isStopped, the same flag stopOrResume in the presenter reads
                // to choose between stopping and resuming.
                EntryRow.Break(model, entry.isStopped)
            }
        )
    }

    /** Creates a break row with only a duration. **/
    private fun breakDurationRow(entry: StoppedEntry): Observable<EntryRow> {
        // A stopped entry's break row has neither start nor end time, only a duration, so the time
        // formatter is not combined.
        return Observable.combineLatest(
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getEntryDuration(entry),
            BiFunction<DurationFormatter, Seconds, EntryRow> { durationFormatter, duration ->
                val model =  BreakEntryModel(
                    entry.toSummary(),
                    null,
                    null,
                    durationFormatter.format(duration),
                    descriptionText = entry.projectName,
                    hasAlert = entry.containsOngoing(),
                    isLocked = entry.isOngoing,
                    stopResumeVisible = !entry.isOngoing
                )
                // As in breakRow, the isStopped flag travels with the row.
                EntryRow.Break(model, entry.isStopped)
            }
        )
    }

    /** Creates the row with the total duration of [entries]. **/
    private fun totalRow(entries: List<TimesheetDay>): Observable<EntryRow> {
        // The total comes from getTotalDuration over all entries of the day. It is formatted with
        // the same duration formatter as the entry rows, so a format change updates all rows
        // together.
        return Observable.combineLatest(
            formatterProvider.observeDurationFormatter(),
            durationInteractor.getTotalDuration(entries),
            BiFunction<DurationFormatter, Seconds, EntryRow> { durationFormatter, duration ->
                EntryRow.Total(durationFormatter.format(duration))
            }
        )
    }

    /**
     * Chooses the description view model by which of taskName and description are present. With
     * both it uses ProjectTaskViewModel, with only taskName ProjectViewModel, with only
     * description TaskViewModel, and with neither DescriptionViewModel.
     */
    private fun descriptionFor(entry: TimesheetDay): ViewModel {
        val taskName = entry.taskName
        val description = entry.description
        val projectName = entry.projectName
        // The entry description pairs the project name with the first tag, or null when the entry
        // has no tags.
        val entryDescription = ViewModel.Description.create(projectName, entry.tags.firstOrNull())
        val isLocked = entry.isOngoing
        val hasAlert = entry.containsOngoing()
        // hasTag is true for one or more tags, even though only the first tag appears in
        // entryDescription.
        val hasTag = entry.tags.isNotEmpty()
        return when {
            taskName != null && description != null ->
                ProjectTaskViewModel(taskName, description, entryDescription, isLocked, hasAlert, hasTag)
            taskName != null ->
                ProjectViewModel(taskName, entryDescription, isLocked, hasAlert, hasTag)
            // In the remaining case, a blank or null project name becomes null. For example, "  "
            // is passed as null and "Site" is passed unchanged.
            description != null ->
                TaskViewModel(description, entryDescription, isLocked, hasAlert, hasTag)
            else ->
                DescriptionViewModel(projectName.takeUnless { it.isNullOrBlank() }, isLocked, hasAlert, hasTag)
        }
    }
}
