/*
 * Converts an "entries" JSON payload into a list of RawEntry values. Moshi decodes the payload
 * into EntriesJson and its nested holder classes, relying on registered DateTime and LocalDate
 * adapters for the timestamp and date fields. fromJson then maps each EntryJson field by field.
 * Alerts go through parseAlert, which recognizes a fixed set of type strings. Nullable notes and
 * purpose are replaced with defaults, while a missing project or task is passed on as null ids and
 * names.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.entries.EntryAlert
import com.solrorex.keeping.timesheet.api.ApiExternalReference
import com.solrorex.keeping.timesheet.api.EntryType
import com.solrorex.keeping.timesheet.api.RawEntry
import app.log.GlobalLogger
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.LocalDate

internal object RawEntriesAdapter {


    /**
     * Raw alert as the server sends it. The type is a snake_case string that parseAlert
     * translates.
     */
    class AlertJson(
        @field:Json(name = "id") val id: Int,
        @field:Json(name = "is_resolved") val isResolved: Boolean,
        @field:Json(name = "type") val type: String
    )

    class EntriesJson(
        @field:Json(name = "entries") val entries: List<EntryJson>
    )

    /**
     * Project and task are nullable, so an entry without them produces null projectId/projectName
     * or taskId/taskName in RawEntry.
     */
    class EntryJson(
        @field:Json(name = "alerts") val alerts: List<AlertJson>,
        @field:Json(name = "hours_only_confirmed") val confirmedHours: Double,
        @field:Json(name = "created_at") val createdAt: DateTime,
        @field:Json(name = "date") val date: LocalDate,
        @field:Json(name = "ended_at") val endedAt: DateTime,
        @field:Json(name = "external_references") val externalReferences: List<ApiExternalReference>,
        @field:Json(name = "id") val id: Int,
        @field:Json(name = "is_end_overlapping") val isEndOverlapping: Boolean,
        @field:Json(name = "is_internal_overlapping") val isInternalOverlapping: Boolean,
        @field:Json(name = "is_locked") val isLocked: Boolean,
        @field:Json(name = "is_start_overlapping") val isStartOverlapping: Boolean,
        @field:Json(name = "notes") val notes: String?,
        @field:Json(name = "is_ongoing") val ongoing: Boolean,
        @field:Json(name = "project") val project: ProjectJson?,
        @field:Json(name = "purpose") val purpose: String?,
        @field:Json(name = "started_at") val startedAt: DateTime,
        @field:Json(name = "started_last_ongoing_at") val startedLastOngoingAt: DateTime,
        @field:Json(name = "task") val task: TaskJson?,
        @field:Json(name = "user_id") val userId: Int
    )

    class ProjectJson(
        @field:Json(name = "id") val id: Int,
        @field:Json(name = "name") val name: String
    )

    class TaskJson(
        @field:Json(name = "id") val id: Int,
        @field:Json(name = "name") val name: String
    )

    /**
     * Returns null for any type string other than the four matched below, after logging a warning
     * if a GlobalLogger is installed. fromJson drops those nulls, so an unrecognized alert is left
     * out and the rest of the entry is still decoded.
     */
    private fun parseAlert(json: AlertJson): EntryAlert? {
        val type = when (json.type) {
            "stopped_by_changing_setting" -> EntryAlert.AlertType.StoppedByChangingSetting
            "entry_still_running" -> EntryAlert.AlertType.EntryStillRunning
            "overlaps" -> EntryAlert.AlertType.Overlaps
            "stopped_by_starting_on_other_date" -> EntryAlert.AlertType.StoppedByStartingOnOtherDate
            else -> {
                GlobalLogger.current?.warn(null) { "Unknown alert type: ${json.type}" }
                return null
            }
        }

        return EntryAlert(type, json.isResolved)
    }

    @FromJson
    fun fromJson(json: EntriesJson): List<RawEntry> {
        // Entries keep their JSON order, and an empty "entries" array yields an empty list.
        return json.entries.map {
            RawEntry(
                id = it.id,
                userId = it.userId,
                projectId = it.project?.id,
                projectName = it.project?.name,
                taskId = it.task?.id,
                taskName = it.task?.name,
                date = it.date,
                startedAt = it.startedAt,
                startedLastOngoingAt = it.startedLastOngoingAt,
                endedAt = it.endedAt,
                confirmedHours = it.confirmedHours,
                ongoing = it.ongoing,
                notes = it.notes ?: "",
                createdAt = it.createdAt,
                alerts = it.alerts.mapNotNull { parseAlert(it) },
                externalReferences = it.externalReferences,
                purpose = if (it.purpose == "break") EntryType.Break else EntryType.Work,
                isStartOverlapping = it.isStartOverlapping,
                isEndOverlapping = it.isEndOverlapping,
                isInternalOverlapping = it.isInternalOverlapping,
                isLocked = it.isLocked
            )
        }
    }

    @ToJson
    fun toJson(entries: List<RawEntry>): String {
        throw IllegalStateException("Not supported")
    }
}
