package com.solrorex.keeping.tasks

import io.reactivex.Observable

/**
 * search changes the query that drives both the tasks and suggestion streams.
 */
interface TaskSearchContract {
    fun search(query: String)
    fun refresh()
    val suggestion: Observable<k.a.b.a_2<Suggestion<AvailableTask>>>
    val tasks: Observable<c.d.a.d_2<List<AvailableTask>>>
}
