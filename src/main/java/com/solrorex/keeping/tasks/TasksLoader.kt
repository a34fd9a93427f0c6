package com.solrorex.keeping.tasks

import net.elrarix.d_2
import io.reactivex.Observable

private class TasksLoader(
  private val projectId: Int?,
  private val tasksSource: TasksSource,
  private val tasksForProjectSource: TasksForProjectSource
) : TaskSearchController.TaskSource {

  /**
   * Refreshes both sources, whichever one projectId selects.
   */
  override fun refresh() {
    tasksSource.refresh()
    tasksForProjectSource.refresh()
  }

  /**
   * Only a null projectId selects all tasks; any other value, including 0, scopes the list to that
   * project.
   */
  override fun getTasks2(): Observable<out d_2<List<AvailableTask>>> = when (projectId) {
    null -> tasksSource.tasks()
    else -> tasksForProjectSource.tasksForProject(projectId)
  }
}
