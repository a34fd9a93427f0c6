/*
 * Declares the stream of assigned project ids that the selection fallback uses.
 */
package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.ProjectId
import io.reactivex.Observable

interface AssignedProjectIdsProvider {
    fun getAssignedProjectIds(): Observable<List<ProjectId>>
}
