package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.ProjectId
import io.reactivex.Observable
import arrow.core.Option

interface DefaultSelectedProjectIdProvider {
    /**
     * Consumers read the id with orNull() and treat a null result as having no default.
     */
    fun getDefaultSelectedProjectId(): Observable<Option<ProjectId>>
}
