package com.solrorex.keeping.projects

import net.elrarix.d_2
import io.reactivex.Observable
import k.a.b.a_2

/**
 * Both streams change through search and reload.
 */
interface ProjectsStore {

    val projects: Observable<d_2<List<Project>>>

    val suggestion: Observable<a_2<Suggestion<Project>>>

    fun search(query: String)

    fun reload()
}
