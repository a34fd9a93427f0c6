/*
 * Maps each current-organisation emission to the ids of the projects listed on its user, which
 * feeds the assigned-project fallback of initial selection.
 */
package com.solrorex.keeping.projectselection2

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import io.reactivex.Observable
import io.reactivex.functions.Function

class OrganisationAssignedProjectIdsProvider(private val organisationInteractor: CurrentOrganisationProvider2): AssignedProjectIdsProvider {
    override fun getAssignedProjectIds(): Observable<List<ProjectId>> = organisationInteractor.observeCurrentOrganisation().map(OrganisationProjectIdsMapper)

    private object OrganisationProjectIdsMapper: Function<Organisation, List<ProjectId>> {
        override fun apply(organisation: Organisation): List<ProjectId> = toProjectIds(organisation)

        private fun toProjectIds(
            organisation: Organisation
        ): List<ProjectId> {
            // A null project list becomes an empty id list, which the assigned-project lookup
            // answers straight away with an empty Option instead of waiting for available
            // projects.
            return organisation.user.projects?.map { project -> project.ref } ?: emptyList()
        }
    }
}
