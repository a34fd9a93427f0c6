package com.solrorex.keeping.projects

import net.elrarix.d_2
import io.reactivex.Observable

interface ProjectsProvider {
    val availableProjects2: Observable<d_2<List<Project>>>

    /**
     * In the shown implementation this refreshes the source rather than emptying it.
     */
    fun clear()
}
