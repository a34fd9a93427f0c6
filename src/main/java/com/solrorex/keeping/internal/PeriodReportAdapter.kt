/*
 * Moshi adapter that turns a periods_report response into a PeriodsReport. It parses each period's
 * from and till as ISO local dates and converts fractional hours into whole Seconds. Writing a
 * report to JSON is not supported and throws.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.reports2.data.model.PeriodEntry
import com.solrorex.keeping.reports2.data.model.PeriodsReport
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import org.joda.time.LocalDate
import org.joda.time.Seconds

object PeriodReportAdapter {

  /**
   * LocalDate.parse accepts ISO yyyy-MM-dd and throws IllegalArgumentException on any other
   * format, which fails the whole report. Hours convert by truncation, so 2.5 hours gives 9000
   * seconds.
   */
  private fun toPeriodEntry(it: JsonPeriod): PeriodEntry {
    return PeriodEntry(
      from = LocalDate.parse(it.from),
      till = LocalDate.parse(it.till),
      description = it.description,
      dateRangeDescription = it.dateRangeDescription,
      time = Seconds.seconds((it.hours * 60 * 60).toInt()),
      timeText = it.timeText
    )
  }

  @FromJson
  fun fromJson(json: JsonResult): PeriodsReport {
    return PeriodsReport(
      totalTime = Seconds.seconds((json.report.totalHours * 60 * 60).toInt()),
      totalTimeText = json.report.totalTimeText,
      entries = json.report.periods.map(this::toPeriodEntry)
    )
  }

  @ToJson
  fun toJson(report: PeriodsReport): String {
    throw IllegalStateException("Not supported".toString())
  }

  class JsonResult {
    @field:Json(name = "periods_report") lateinit var report: JsonPeriodsReport
  }

  class JsonPeriodsReport {
    /**
     * A lateinit field that the JSON leaves unset throws when fromJson reads it.
     */
    @field:Json(name = "periods") lateinit var periods: List<JsonPeriod>
    @field:Json(name = "total_hours") var totalHours: Double = 0.0
    @field:Json(name = "total_hours_formatted") lateinit var totalTimeText: String
  }

  class JsonPeriod {
    @field:Json(name = "date_range_description") lateinit var dateRangeDescription: String
    @field:Json(name = "description") lateinit var description: String
    @field:Json(name = "from") lateinit var from: String
    @field:Json(name = "hours") var hours: Double = 0.0
    @field:Json(name = "till") lateinit var till: String
    /**
     * Unlike the other strings, timeText defaults to empty, so a missing hours_formatted key does
     * not stop parsing.
     */
    @field:Json(name = "hours_formatted") var timeText: String = ""
  }
}
