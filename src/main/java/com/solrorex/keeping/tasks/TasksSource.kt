package com.solrorex.keeping.tasks

import net.elrarix.d_2
import io.reactivex.Observable

/**
 * Unscoped counterpart of TasksForProjectSource; TasksLoader uses it when projectId is null.
 */
interface TasksSource {

  fun tasks(): Observable<d_2<List<AvailableTask>>>

  fun refresh()
}
