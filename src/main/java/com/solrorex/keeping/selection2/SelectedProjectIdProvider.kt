package com.solrorex.keeping.selection2

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.projectselection2.SelectedProjectStore
import com.solrorex.keeping.selection2.ProjectIdProvider
import com.solrorex.keeping.projects.Project
import f.b.j_2
import f.b.v.h_2
import k.a.b.a_2

class SelectedProjectIdProvider(
    private val projectSelector: SelectedProjectStore,
) : ProjectIdProvider {

    /**
     * A single stateless mapper instance is shared by every access.
     */
    private object ProjectIdOptionMapper : h_2<a_2<Project>, a_2<ProjectId>> {
        override fun a(it: a_2<Project>): a_2<ProjectId> {
            return if (it.c()) {
                a_2.b_2.b
            } else {
                // Only the projectId is kept from the selected project.
                val projectId = it.a().projectId
                a_2.c_2(projectId)
            }
        }
    }

    override val selectedProjectId: j_2<a_2<ProjectId>>
        get() {
            return projectSelector.selectedProjectObservable
                .f(ProjectIdOptionMapper)
        }
}
