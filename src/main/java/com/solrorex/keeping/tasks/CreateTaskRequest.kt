/*
 * Moshi request body for creating a task, serialising the name and the assign-to-new-projects
 * flag.
 */
package com.solrorex.keeping.tasks

import com.squareup.moshi.Json

class CreateTaskRequest(
  @field:Json(name = "name") private val name: String,
  @field:Json(name = "will_be_assigned_to_new_projects") private val useAsDefault: Boolean
)
