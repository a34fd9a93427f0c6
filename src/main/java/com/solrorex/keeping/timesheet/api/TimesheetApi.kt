package com.solrorex.keeping.timesheet.api

import net.elrarix.d_2
import f.b.p
import org.joda.time.LocalDate

/**
 * Each call names the user whose timesheet is read or changed, and each answers with a list of
 * RawEntry inside p and d_2.
 */
interface TimesheetApi {
    fun getEntries(userId: Int, date: LocalDate): p<d_2<List<RawEntry>>>
    fun addTimesEntry(userId: Int, entry: CreateTimesEntry): p<d_2<List<RawEntry>>>
    fun addHoursEntry(userId: Int, entry: CreateHoursEntry): p<d_2<List<RawEntry>>>
    fun addTimesBreak(userId: Int, entry: CreateTimesBreak): p<d_2<List<RawEntry>>>
    fun addHoursBreak(userId: Int, entry: CreateHoursBreak): p<d_2<List<RawEntry>>>
    fun updateEntry(userId: Int, entry: UpdateEntry): p<d_2<List<RawEntry>>>
    fun deleteEntry(userId: Int, entry: DeleteEntry): p<d_2<List<RawEntry>>>
    fun stopEntry(userId: Int, entry: StopEntry): p<d_2<List<RawEntry>>>
    fun resumeEntry(userId: Int, entry: ResumeEntry): p<d_2<List<RawEntry>>>
}
