/*
 * Reads a single-project response into a Project with Moshi; writing is not supported and throws
 * IllegalStateException through error(). The JSON holds the project and a separate
 * associated_tasks list, so fromJson converts every task first and toProject then keeps those
 * listed in assigned_task_ids.
 */
package com.solrorex.keeping.projects.internal

import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.Task
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

object ProjectAdapter {
    @ToJson
    fun toJson(project: Project): String {
        error("Not supported")
    }

    @FromJson
    fun fromJson(json: ProjectResultJson): Project {
        // A missing associated_tasks array gives null here, not an empty list, and toProject then
        // sets the project's tasks to null.
        val tasks = json.tasks?.map { it.toTask() }
        return json.project.toProject(tasks)
    }

    data class ProjectResultJson(
            @Json(name = "project") val project: ProjectJson,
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
        fun toProject(tasks: List<Task>?): Project {
            // Keep only the tasks whose ids are assigned to this project
            val assignedTasks = if (assignedTaskIds != null && tasks != null) {
                // Example: assigned ids [2, 5] and tasks with ids 1, 2 and 3 keep only task 2; id
                // 5 has no task, so it is dropped without error.
                tasks.filter { assignedTaskIds.contains(it.id) }
            } else {
                null
            }

            // name!! throws NullPointerException when the JSON name is absent or null, which fails
            // the whole parse.
            return Project(id, name!!, code, client, isArchived, assignedTasks, participatingUserIds)
        }
    }

    data class TaskJson(
            @Json(name = "code") val code: String?,
            @Json(name = "id") val id: Int,
            @Json(name = "is_archived") val isArchived: Boolean,
            @Json(name = "name") val name: String?
    ) {
        fun toTask() = Task(id, name!!, code, isArchived)
    }
}
