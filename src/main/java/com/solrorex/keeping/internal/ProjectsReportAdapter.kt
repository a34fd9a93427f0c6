/*
 * Turns a "projects_report" JSON response into a ProjectsReport. Moshi first decodes the payload
 * into the nested Json* holder classes, which only mirror the wire shape. fromJson then converts
 * the totals and each project row, changing fractional hours into whole Seconds. The formatted
 * hour texts pass through unchanged.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.reports2.data.model.ProjectEntry
import com.solrorex.keeping.reports2.data.model.ProjectsReport
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import org.joda.time.Seconds

internal object ProjectsReportAdapter {

    class JsonProject(
        @field:Json(name = "client") val client: JsonClient?,
        @field:Json(name = "hours") val hours: Double,
        @field:Json(name = "id") val id: Long,
        @field:Json(name = "name") val name: String,
        @field:Json(name = "hours_formatted") val timeText: String
    )

    class JsonResult(
        @field:Json(name = "projects_report") val report: JsonProjectsReport
    )

    class JsonClient(
        @field:Json(name = "name") val name: String
    )

    class JsonProjectsReport(
        @field:Json(name = "projects") val projects: List<JsonProject>,
        @field:Json(name = "total_hours") val totalHours: Double,
        @field:Json(name = "total_hours_formatted") val totalTimeText: String
    )

    /**
     * A missing client gives a null clientName. Hours become seconds by multiplying by 3600 and
     * truncating toward zero, so 1.5 h gives 5400 s and 0.0002 h (0.72 s) gives 0.
     */
    private fun convertProject(project: JsonProject): ProjectEntry {
        return ProjectEntry(
            id = project.id,
            name = project.name,
            clientName = project.client?.name,
            time = Seconds.seconds((project.hours * 60 * 60).toInt()),
            timeText = project.timeText
        )
    }

    @FromJson
    fun fromJson(json: JsonResult): ProjectsReport {
        return ProjectsReport(
            totalTime = Seconds.seconds((json.report.totalHours * 60 * 60).toInt()),
            totalTimeText = json.report.totalTimeText,
            entries = json.report.projects.map { convertProject(it) }
        )
    }

    @ToJson
    fun toJson(report: ProjectsReport): String {
        throw IllegalStateException("Not supported")
    }
}
