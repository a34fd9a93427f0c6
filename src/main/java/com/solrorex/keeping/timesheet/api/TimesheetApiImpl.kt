/*
 * Implements TimesheetApi by turning each domain request into the path arguments and body of the
 * matching RetrofitTimesheetApi call, returning that call's Single unchanged. The create and
 * update calls cut DateTime values down to LocalTime, because the day travels separately in date.
 * The stop, resume and delete calls pass only the entry id.
 */
package com.solrorex.keeping.timesheet.api

import net.elrarix.Result
import io.reactivex.Single
import org.joda.time.LocalDate

/**
 * Holds no state of its own, and every method makes exactly one call on api.
 */
internal class TimesheetApiImpl(private val api: RetrofitTimesheetApi) : TimesheetApi {

    /**
     * Passes straight through, since no request type needs converting.
     */
    override fun getEntries(userId: Int, date: LocalDate): Single<Result<List<RawEntry>>> =
        api.getEntries(userId, date)

    /**
     * The path takes the userId parameter, while the body copies entry.userId, and nothing here
     * compares the two. toLocalTime keeps the wall-clock time in the DateTime's own zone, so 09:30
     * at +02:00 is sent as 09:30.
     */
    override fun addTimesEntry(userId: Int, entry: CreateTimesEntry): Single<Result<List<RawEntry>>> =
        api.addTimesEntry(
            userId,
            RetrofitCreateTimesEntry(
                userId = entry.userId,
                date = entry.date,
                projectId = entry.projectId,
                taskId = entry.taskId,
                startedAt = entry.startedAt.toLocalTime(),
                endedAt = entry.endedAt?.toLocalTime(),
                notes = entry.notes
            )
        )

    /**
     * ongoing is derived here rather than taken from the caller. A startedLastOngoingAt of 14:00
     * sends 14:00 with ongoing true, and null sends null with ongoing false.
     */
    override fun addHoursEntry(userId: Int, entry: CreateHoursEntry): Single<Result<List<RawEntry>>> =
        api.addHoursEntry(
            userId,
            RetrofitCreateHoursEntry(
                userId = entry.userId,
                date = entry.date,
                projectId = entry.projectId,
                taskId = entry.taskId,
                startedLastOngoingAt = entry.startedLastOngoingAt?.toLocalTime(),
                ongoing = entry.startedLastOngoingAt != null,
                confirmedDuration = entry.confirmedDuration,
                notes = entry.notes
            )
        )

    /**
     * Breaks carry no project or task, only the date, times and notes.
     */
    override fun addTimesBreak(userId: Int, entry: CreateTimesBreak): Single<Result<List<RawEntry>>> =
        api.addTimesBreak(
            userId,
            RetrofitCreateTimesBreak(
                userId = entry.userId,
                date = entry.date,
                startedAt = entry.startedAt.toLocalTime(),
                endedAt = entry.endedAt?.toLocalTime(),
                notes = entry.notes
            )
        )

    /**
     * Uses the same ongoing derivation as addHoursEntry.
     */
    override fun addHoursBreak(userId: Int, entry: CreateHoursBreak): Single<Result<List<RawEntry>>> =
        api.addHoursBreak(
            userId,
            RetrofitCreateHoursBreak(
                userId = entry.userId,
                date = entry.date,
                startedLastOngoingAt = entry.startedLastOngoingAt?.toLocalTime(),
                ongoing = entry.startedLastOngoingAt != null,
                confirmedDuration = entry.confirmedDuration,
                notes = entry.notes
            )
        )

    /**
     * entry.id goes into the path. The nullable fields are passed as they are, with time fields
     * cut to LocalTime only when present.
     */
    override fun updateEntry(userId: Int, entry: UpdateEntry): Single<Result<List<RawEntry>>> =
        api.updateEntry(
            userId,
            entry.id,
            RetrofitUpdateEntry(
                userId = entry.userId,
                date = entry.date,
                projectId = entry.projectId,
                taskId = entry.taskId,
                startedAt = entry.startedAt?.toLocalTime(),
                confirmedDuration = entry.confirmedDuration,
                endedAt = entry.endedAt?.toLocalTime(),
                notes = entry.notes,
                externalReferenceIdentifiers = entry.externalReferenceIdentifiers
            )
        )

    /**
     * Only the request's id is used, and the user comes from the parameter.
     */
    override fun deleteEntry(userId: Int, entry: DeleteEntry): Single<Result<List<RawEntry>>> =
        api.deleteEntry(userId, entry.id)

    override fun stopEntry(userId: Int, entry: StopEntry): Single<Result<List<RawEntry>>> =
        api.stopEntry(userId, entry.id)

    override fun resumeEntry(userId: Int, entry: ResumeEntry): Single<Result<List<RawEntry>>> =
        api.resumeEntry(userId, entry.id)
}
