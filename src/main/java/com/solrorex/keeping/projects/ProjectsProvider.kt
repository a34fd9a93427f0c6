/*
 * Source of project list results, plus clear to reset them.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Observable

interface ProjectsProvider {
    val availableProjects2: Observable<Result<List<Project>>>

    fun clear()
}
