package com.solrorex.keeping.projects

import net.elrarix.d_2
import com.solrorex.keeping.clients.Client
import io.reactivex.Observable
import io.reactivex.Single

interface ProjectCreator {
    val status: Observable<CreateProjectStatus>

    fun setName(name: String)
    fun setClient(client: Client?)
    /**
     * An invalid name yields a d_2 value rather than a failed Single.
     */
    fun save(): Single<d_2<Project>>
}
