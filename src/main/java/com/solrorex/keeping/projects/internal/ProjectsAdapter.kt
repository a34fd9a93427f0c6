/*
 * Reads a project-list response into Projects with Moshi; toJson throws. Every project shares one
 * associated_tasks array, which is converted once, and each project filters it by its own
 * assigned_task_ids. A task assigned to two projects therefore appears in both.
 */
package com.solrorex.keeping.projects.internal

import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.Task
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

object ProjectsAdapter {
    @ToJson
    fun toJson(projects: List<Project>): String {
        error("Not supported")
    }

    @FromJson
    fun fromJson(json: ProjectsResultJson): List<Project> {
        val tasks = json.tasks?.map { it.toTask() }

        // Projects keep the order of the JSON array.
        return json.projects.map { it.toProject(tasks) }
    }

    data class ProjectsResultJson(
            @Json(name = "projects") val projects: List<ProjectJson>,
            @Json(name = "associated_tasks") val tasks: List<TaskJson>?
    )

    data class ProjectJson(
            @Json(name = "assigned_task_ids") val assignedTaskIds: List<Int>?,
            @Json(name = "client") val client: Client?,
            @Json(name = "code") val code: String?,
            @Json(name = "id") val id: Int,
            @Json(name = "is_archived") val isArchived: Boolean,
            @Json(name = "name") val name: String?,
            @Json(name = "participating_user_ids") val participatingUserIds: List<Int>?
    ) {
        /**
         * name!! throws NullPointerException for any project without a name, which aborts the
         * entire list and not only that project.
         */
        fun toProject(tasks: List<Task>?) = Project(
                id = id,
                name = name!!,
                code = code,
                client = client,
                isArchived = isArchived,
                // Keep only the tasks whose ids are assigned to this project
                tasks = if (assignedTaskIds != null && tasks != null) {
                    // If either list is null the tasks are null, while an empty assigned_task_ids
                    // list gives an empty task list.
                    tasks.filter { assignedTaskIds.contains(it.id) }
                } else null,
                participatingUserIds = participatingUserIds
        )
    }

    data class TaskJson(
            @Json(name = "code") val code: String?,
            @Json(name = "id") val id: Int,
            @Json(name = "is_archived") val isArchived: Boolean,
            @Json(name = "name") val name: String?
    ) {
        /**
         * A task without a name throws here and fails the whole response.
         */
        fun toTask() = Task(id, name!!, code, isArchived)
    }
}
