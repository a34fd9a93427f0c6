package com.solrorex.keeping.tasks

import c.e.a.g_2

/**
 * task stays null until filled in; the setter is private, so callers only read it and must handle
 * null.
 */
class TaskResult {

  @g_2(name = "task")
  var task: Task? = null
    private set
}
