/*
 * Moshi response wrapper for the "tasks" array; stays null when the key is absent.
 */
package com.solrorex.keeping.tasks

import com.squareup.moshi.Json

class TasksListResult {

  @Json(name = "tasks")
  var tasks: List<Task>? = null
    private set
}
