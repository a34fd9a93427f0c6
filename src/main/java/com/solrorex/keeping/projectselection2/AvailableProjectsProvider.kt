/*
 * Declares the stream of project lists that selection lookups search.
 */
package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.projects.Project
import io.reactivex.Observable

interface AvailableProjectsProvider {
    fun getAvailableProjects(): Observable<List<Project>>
}
