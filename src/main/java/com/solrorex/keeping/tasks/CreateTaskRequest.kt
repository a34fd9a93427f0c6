package com.solrorex.keeping.tasks

import c.e.a.g_2

/**
 * The useAsDefault property is paired with the name will_be_assigned_to_new_projects in its
 * annotation.
 */
class CreateTaskRequest(
  @field:g_2(name = "name") private val name: String,
  @field:g_2(name = "will_be_assigned_to_new_projects") private val useAsDefault: Boolean
)
