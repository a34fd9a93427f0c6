package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

interface ProjectUpdater {

    /**
     * The outcome is read from the Result; success carries only Unit.
     */
    fun updateProject(workspaceId: Int, projectId: Int): Single<Result<Unit>>
}
