/*
 * Turns a "tasks_report" JSON response into a TasksReport. Moshi decodes the nested Json* holders,
 * then fromJson converts the totals and each task row. Fractional hours become whole Seconds, and
 * the formatted texts are passed through.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.reports2.data.model.TaskEntry
import com.solrorex.keeping.reports2.data.model.TasksReport
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import org.joda.time.Seconds

internal object TasksReportAdapter {

    class JsonTask(
        @field:Json(name = "hours") val hours: Double,
        @field:Json(name = "id") val id: Long,
        @field:Json(name = "name") val name: String,
        @field:Json(name = "hours_formatted") val timeText: String
    )

    class JsonResult(
        @field:Json(name = "tasks_report") val report: JsonTasksReport
    )

    class JsonTasksReport(
        @field:Json(name = "tasks") val tasks: List<JsonTask>,
        @field:Json(name = "total_hours") val totalHours: Double,
        @field:Json(name = "total_hours_formatted") val totalTimeText: String
    )

    /**
     * Hours are multiplied by 3600 and truncated toward zero: 2.25 h gives 8100 s, and 0.0001 h
     * (0.36 s) gives 0.
     */
    private fun convertTask(task: JsonTask): TaskEntry {
        return TaskEntry(
            id = task.id,
            name = task.name,
            time = Seconds.seconds((task.hours * 60 * 60).toInt()),
            timeText = task.timeText
        )
    }

    @FromJson
    fun fromJson(json: JsonResult): TasksReport {
        return TasksReport(
            totalTime = Seconds.seconds((json.report.totalHours * 60 * 60).toInt()),
            totalTimeText = json.report.totalTimeText,
            entries = json.report.tasks.map { convertTask(it) }
        )
    }

    @ToJson
    fun toJson(report: TasksReport): String {
        throw IllegalStateException("Not supported")
    }
}
