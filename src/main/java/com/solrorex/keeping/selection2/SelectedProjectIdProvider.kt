package com.solrorex.keeping.selection2

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.projectselection2.SelectedProjectStore
import com.solrorex.keeping.selection2.ProjectIdProvider
import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import f.b.v.h_2
import arrow.core.Option

class SelectedProjectIdProvider(
    private val projectSelector: SelectedProjectStore,
) : ProjectIdProvider {

    /**
     * A single stateless mapper instance is shared by every access.
     */
    private object ProjectIdOptionMapper : h_2<Option<Project>, Option<ProjectId>> {
        override fun a(it: Option<Project>): Option<ProjectId> {
            return if (it.c()) {
                arrow.core.None
            } else {
                // Only the projectId is kept from the selected project.
                val projectId = it.a().projectId
                arrow.core.Some(projectId)
            }
        }
    }

    override val selectedProjectId: Observable<Option<ProjectId>>
        get() {
            return projectSelector.selectedProjectObservable
                .f(ProjectIdOptionMapper)
        }
}
