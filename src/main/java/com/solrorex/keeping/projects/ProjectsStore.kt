/*
 * Exposes observable project results and a suggestion, driven by search queries and reload
 * requests.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Observable
import arrow.core.Option

interface ProjectsStore {

    val projects: Observable<Result<List<Project>>>

    val suggestion: Observable<Option<Suggestion<Project>>>

    fun search(query: String)

    fun reload()
}
