package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Single

/**
 * The organisation is not a parameter, so an implementation must supply it.
 */
interface ProjectRestorer {

    /**
     * Restores a previously archived project
     */
    fun restore(projectId: Int): Single<Result<Unit>>

}
