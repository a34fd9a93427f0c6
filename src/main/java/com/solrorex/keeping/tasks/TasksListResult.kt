package com.solrorex.keeping.tasks

import c.e.a.g_2

/**
 * tasks may be null rather than empty; the setter is private, so callers must handle both.
 */
class TasksListResult {

  @g_2(name = "tasks")
  var tasks: List<Task>? = null
    private set
}
