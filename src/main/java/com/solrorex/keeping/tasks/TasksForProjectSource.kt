/*
 * Source of available tasks scoped to a project id, with a refresh trigger.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Observable

interface TasksForProjectSource {

  fun tasksForProject(projectId: Int): Observable<Result<List<AvailableTask>>>

  fun refresh()
}
