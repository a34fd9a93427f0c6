/*
 * Maps each current-organisation emission to an optional default project id read from the user's
 * timesheet type. Only the project-bearing variants yield an id, and
 * DefaultSelectedProjectProvider then looks that id up among the available projects.
 */
package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectOrTask
import io.reactivex.Observable
import io.reactivex.functions.Function
import arrow.core.Option
import arrow.core.toOption

// Derives the default project id from the user of the current organisation
class OrganisationDefaultProjectIdProvider(private val organisationInteractor: CurrentOrganisationProvider2): DefaultSelectedProjectIdProvider {
    override fun getDefaultSelectedProjectId(): Observable<Option<ProjectId>> = organisationInteractor.observeCurrentOrganisation().map(OptionalProjectIdMapper)

    private object OptionalProjectIdMapper: Function<Organisation, Option<ProjectId>> {
        override fun apply(organisation: Organisation): Option<ProjectId> = toOptionalProjectId(organisation)

        private fun toOptionalProjectId(
            organisation: Organisation
        ): Option<ProjectId> {
            val projectOrTask = organisation.user.timesheetType
            // Project and ProjectAndTask both convert projectId with toInt and wrap it in
            // ProjectId; a null projectId gives none through toOption, and a Task type never gives
            // a default.
            return when (projectOrTask) {
                is ProjectOrTask.ProjectAndTask -> projectOrTask.projectId?.toInt()?.let(::ProjectId).toOption()
                is ProjectOrTask.Project -> projectOrTask.projectId?.toInt()?.let(::ProjectId).toOption()
                is ProjectOrTask.Task -> Option.empty()
                // A missing timesheet type means there is no default.
                null -> Option.empty()
            }
        }
    }
}
