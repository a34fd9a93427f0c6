/*
 * Moshi response wrapper for the "task" key; task stays null if the key is absent.
 */
package com.solrorex.keeping.tasks

import com.squareup.moshi.Json

class CreateTaskResult {

  @Json(name = "task")
  var task: Task? = null
    private set
}
