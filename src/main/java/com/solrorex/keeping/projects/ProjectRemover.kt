/*
 * Declares an asynchronous deletion of a project for a user, reporting the outcome as a Result.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

interface ProjectRemover {
    fun deleteProject(projectId: Int, userId: Int): Single<Result<Unit>>
}
