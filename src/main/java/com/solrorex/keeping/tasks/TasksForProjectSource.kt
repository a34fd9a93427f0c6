package com.solrorex.keeping.tasks

import net.elrarix.d_2
import io.reactivex.Observable

/**
 * Same shape as TasksSource, but the task lists are scoped by projectId.
 */
interface TasksForProjectSource {

  fun tasksForProject(projectId: Int): Observable<d_2<List<AvailableTask>>>

  fun refresh()
}
