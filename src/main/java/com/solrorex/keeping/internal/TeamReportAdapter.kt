/*
 * Turns a "users_report" JSON response into a TeamReport. Moshi decodes the nested Json* holders,
 * and fromJson converts each element of the "users" array into a TeamEntry, along with the report
 * totals. Fractional hours become whole Seconds, and the formatted texts pass through unchanged.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.reports2.data.model.TeamEntry
import com.solrorex.keeping.reports2.data.model.TeamReport
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import org.joda.time.Seconds

internal object TeamReportAdapter {

    class JsonTeam(
        @field:Json(name = "hours") val hours: Double,
        @field:Json(name = "id") val id: Long,
        @field:Json(name = "name") val name: String,
        @field:Json(name = "hours_formatted") val timeText: String
    )

    class JsonResult(
        @field:Json(name = "users_report") val report: JsonTeamReport
    )

    /**
     * The JSON key is "users" while the property is named teams, so the annotation must stay if
     * the property is renamed.
     */
    class JsonTeamReport(
        @field:Json(name = "users") val teams: List<JsonTeam>,
        @field:Json(name = "total_hours") val totalHours: Double,
        @field:Json(name = "total_hours_formatted") val totalTimeText: String
    )

    /**
     * Hours are multiplied by 3600 and truncated toward zero, so 0.75 h gives 2700 s and 0.0002 h
     * gives 0.
     */
    private fun convertTeam(team: JsonTeam): TeamEntry {
        return TeamEntry(
            id = team.id,
            name = team.name,
            time = Seconds.seconds((team.hours * 60 * 60).toInt()),
            timeText = team.timeText
        )
    }

    @FromJson
    fun fromJson(json: JsonResult): TeamReport {
        return TeamReport(
            totalTime = Seconds.seconds((json.report.totalHours * 60 * 60).toInt()),
            totalTimeText = json.report.totalTimeText,
            entries = json.report.teams.map { convertTeam(it) }
        )
    }

    @ToJson
    fun toJson(report: TeamReport): String {
        throw IllegalStateException("Not supported")
    }
}
