package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

/**
 * Allows caller to fetch projects
 *
 */
interface ProjectFetcher {
    /**
     * Allows to fetch a project by its id
     */
    fun fetch(projectId: Int): Single<Result<Project>>

}
