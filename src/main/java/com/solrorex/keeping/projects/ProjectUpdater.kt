/*
 * Declares an asynchronous project update keyed by a project id and a task id.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

interface ProjectUpdater {

    fun updateProject(projectId: Int, taskId: Int): Single<Result<Unit>>
}
