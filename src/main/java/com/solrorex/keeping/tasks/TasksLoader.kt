/*
 * Chooses between the organisation-wide and per-project task sources by projectId, serving
 * TaskSearchController.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Observable

internal class TasksLoader(
  private val projectId: Int?,
  private val tasksSource: TasksSource,
  private val tasksForProjectSource: TasksForProjectSource
) : TaskSearchController.TaskSource {

  /**
   * Both sources are refreshed regardless of projectId, even though only one is read.
   */
  override fun refresh() {
    tasksSource.refresh()
    tasksForProjectSource.refresh()
  }

  /**
   * A getter, so each read asks the chosen source again; a null projectId picks the general list.
   */
  override val tasks: Observable<Result<List<AvailableTask>>> get() = when (projectId) {
    null -> tasksSource.tasks()
    else -> tasksForProjectSource.tasksForProject(projectId)
  }
}
