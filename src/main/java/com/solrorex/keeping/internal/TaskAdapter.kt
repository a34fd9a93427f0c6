/*
 * Decodes a task JSON object into a Task, carrying over its id, name, code and archived flag.
 */
package com.solrorex.keeping.internal

import com.solrorex.keeping.tasks.Task
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

internal object TaskAdapter {

    class TaskJson(
        @field:Json(name = "code") val code: String,
        @field:Json(name = "id") val id: Int,
        @field:Json(name = "is_archived") val isArchived: Boolean,
        @field:Json(name = "name") val name: String
    )

    @FromJson
    fun fromJson(json: TaskJson): Task {
        /**
         * Task takes its arguments positionally as id, name, code, isArchived. Swapping the two
         * String arguments would still compile but would mix up name and code.
         */
        return Task(json.id, json.name, json.code, json.isArchived)
    }

    @ToJson
    fun toJson(task: Task): String {
        throw IllegalStateException("Not supported")
    }
}
