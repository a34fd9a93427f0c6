/*
 * Adapts the project selection store's stream of optional projects into a stream of optional
 * project ids for the selection package's project id interface.
 */
package com.solrorex.keeping.selection2

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.projectselection2.SelectedProjectStore
import com.solrorex.keeping.selection.SelectedProjectIdProvider as ProjectIdProvider
import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import io.reactivex.functions.Function
import arrow.core.Option

class SelectedProjectIdProvider(
    private val projectSelector: SelectedProjectStore,
) : ProjectIdProvider {

    /**
     * A stateless singleton, reused for every mapped emission.
     */
    private object ProjectIdOptionMapper : Function<Option<Project>, Option<ProjectId>> {
        override fun apply(it: Option<Project>): Option<ProjectId> {
            return if (it.isEmpty()) {
                arrow.core.None
            } else {
                // This branch runs only for a non-empty option, where the project's ref is taken
                // as its id.
                val projectId = it.orNull()!!.ref
                arrow.core.Some(projectId)
            }
        }
    }

    override fun selectedProjectId(): Observable<Option<ProjectId>>
        {
            return projectSelector.getSelectedProjectObservable()
                .map(ProjectIdOptionMapper)
        }
}
