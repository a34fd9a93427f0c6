package com.solrorex.keeping.projects

import net.elrarix.Result
import com.solrorex.keeping.clients.Client
import io.reactivex.Observable
import io.reactivex.Single

interface ProjectCreator {
    val status: Observable<CreateProjectStatus>

    fun setName(name: String)
    fun setClient(client: Client?)
    /**
     * An invalid name yields a Result value rather than a failed Single.
     */
    fun save(): Single<Result<Project>>
}
