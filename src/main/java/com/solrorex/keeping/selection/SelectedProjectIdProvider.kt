/*
 * Streams the selected project id as an Option, possibly empty.
 */
package com.solrorex.keeping.selection

import com.solrorex.keeping.ProjectId
import io.reactivex.Observable

interface SelectedProjectIdProvider {
    fun selectedProjectId(): Observable<arrow.core.Option<ProjectId>>
}
