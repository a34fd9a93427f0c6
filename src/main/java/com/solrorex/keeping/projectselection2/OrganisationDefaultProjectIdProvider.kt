package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectOrTask
import io.reactivex.Observable
import io.reactivex.functions.Function
import k.a.b.a_2
import k.a.b.b_2

// Derives the default project id from the user of the current organisation
class OrganisationDefaultProjectIdProvider(private val organisationInteractor: CurrentOrganisationProvider2): DefaultSelectedProjectIdProvider {
    override fun getDefaultSelectedProjectId(): Observable<a_2<ProjectId>> = organisationInteractor.observeCurrentOrganisation().map(OptionalProjectIdMapper)

    private object OptionalProjectIdMapper: Function<Organisation, a_2<ProjectId>> {
        override fun apply(organisation: Organisation): a_2<ProjectId> = toOptionalProjectId(organisation)

        private fun toOptionalProjectId(
            organisation: Organisation
        ): a_2<ProjectId> {
            val projectOrTask = organisation.user.projectOrTask
            // Only Project and ProjectAndTask give an id; a Task alone gets the same result as a
            // null selection.
            return when (projectOrTask) {
                is ProjectOrTask.ProjectAndTask -> b_2.a(projectOrTask.projectId?.toInt()?.let(::ProjectId))
                is ProjectOrTask.Project -> b_2.a(projectOrTask.projectId?.toInt()?.let(::ProjectId))
                is ProjectOrTask.Task -> a_2.a.a()
                // A user without projectOrTask gets the same result as a Task.
                null -> a_2.a.a()
            }
        }
    }
}
