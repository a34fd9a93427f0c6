/*
 * Source of the available tasks not tied to a project, with a refresh trigger.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Observable

interface TasksSource {

  fun tasks(): Observable<Result<List<AvailableTask>>>

  fun refresh()
}
