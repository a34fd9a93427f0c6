/*
 * Moshi adapter that turns a clients_report response into a ClientsReport. It converts fractional
 * hours into whole Seconds for the total and for each client entry. Serialization is not supported
 * and throws.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.reports2.data.model.ClientEntry
import com.solrorex.keeping.reports2.data.model.ClientsReport
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import org.joda.time.Seconds

object ClientsReportAdapter {

  /**
   * Hours become seconds by multiplying by 3600 and truncating toward zero. For example, 1.75
   * hours gives 6300 seconds and 0.0002 hours gives 0. Results beyond Int range saturate at
   * Int.MAX_VALUE.
   */
  private fun toClientEntry(client: JsonClient): ClientEntry {
    return ClientEntry(
      id = client.id,
      name = client.name,
      time = Seconds.seconds((client.hours * 60 * 60).toInt()),
      timeText = client.timeText
    )
  }

  @FromJson
  fun fromJson(json: JsonResult): ClientsReport {
    return ClientsReport(
      totalTime = Seconds.seconds((json.report.totalHours * 60 * 60).toInt()),
      totalTimeText = json.report.totalTimeText,
      entries = json.report.clients.map(this::toClientEntry)
    )
  }

  @ToJson
  fun toJson(report: ClientsReport): String {
    throw IllegalStateException("Not supported".toString())
  }

  class JsonResult {
    /**
     * A lateinit field that the JSON never sets throws UninitializedPropertyAccessException when
     * fromJson reads it.
     */
    @field:Json(name = "clients_report") lateinit var report: JsonClientsReport
  }

  class JsonClientsReport {
    @field:Json(name = "clients") lateinit var clients: List<JsonClient>
    /**
     * Stays 0.0 when the key is absent, which yields a zero total instead of an error.
     */
    @field:Json(name = "total_hours") var totalHours: Double = 0.0
    @field:Json(name = "total_hours_formatted") lateinit var totalTimeText: String
  }

  class JsonClient {
    @field:Json(name = "hours") var hours: Double = 0.0
    @field:Json(name = "id") var id: Long = 0
    @field:Json(name = "name") lateinit var name: String
    @field:Json(name = "hours_formatted") lateinit var timeText: String
  }
}
