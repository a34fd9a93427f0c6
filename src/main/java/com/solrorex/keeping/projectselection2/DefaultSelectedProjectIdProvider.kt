package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.ProjectId
import io.reactivex.Observable
import k.a.b.a_2

interface DefaultSelectedProjectIdProvider {
    /**
     * Consumers read the id with d() and treat a null result as having no default.
     */
    fun getDefaultSelectedProjectId(): Observable<a_2<ProjectId>>
}
