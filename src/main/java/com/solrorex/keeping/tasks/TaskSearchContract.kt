/*
 * Search surface: callers push query text and refresh requests, then observe the filtered tasks
 * and a suggestion.
 */
package com.solrorex.keeping.tasks

import io.reactivex.Observable

interface TaskSearchContract {
    fun search(query: String)
    fun refresh()
    val suggestion: Observable<arrow.core.Option<Suggestion<AvailableTask>>>
    val tasks: Observable<net.elrarix.Result<List<AvailableTask>>>
}
