package com.solrorex.keeping.timesheet.api

import net.elrarix.Result
import io.reactivex.Single
import org.joda.time.LocalDate

/**
 * Each call names the user whose timesheet is read or changed, and each answers with a list of
 * RawEntry inside Single and Result.
 */
interface TimesheetApi {
    fun getEntries(userId: Int, date: LocalDate): Single<Result<List<RawEntry>>>
    fun addTimesEntry(userId: Int, entry: CreateTimesEntry): Single<Result<List<RawEntry>>>
    fun addHoursEntry(userId: Int, entry: CreateHoursEntry): Single<Result<List<RawEntry>>>
    fun addTimesBreak(userId: Int, entry: CreateTimesBreak): Single<Result<List<RawEntry>>>
    fun addHoursBreak(userId: Int, entry: CreateHoursBreak): Single<Result<List<RawEntry>>>
    fun updateEntry(userId: Int, entry: UpdateEntry): Single<Result<List<RawEntry>>>
    fun deleteEntry(userId: Int, entry: DeleteEntry): Single<Result<List<RawEntry>>>
    fun stopEntry(userId: Int, entry: StopEntry): Single<Result<List<RawEntry>>>
    fun resumeEntry(userId: Int, entry: ResumeEntry): Single<Result<List<RawEntry>>>
}
