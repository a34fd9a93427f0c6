package com.solrorex.keeping.projects

import net.elrarix.d_2
import io.reactivex.Single

/**
 * Allows caller to fetch projects
 *
 */
interface ProjectFetcher {
    /**
     * Allows to fetch a project by its id
     */
    fun fetch(projectId: Int): Single<d_2<Project>>

}
