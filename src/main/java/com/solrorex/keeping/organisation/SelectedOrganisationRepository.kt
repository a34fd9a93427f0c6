package com.solrorex.keeping.organisation

import net.elrarix.d_2
import f.b.j_2

class SelectedOrganisationRepository(
        private val organisationsListInteractor: OrganisationsRepository,
        private val preferredOrganisationRepository: PreferredOrganisationStore
) : OrganisationUpdater {
    private val selectedOrganisation by lazy {
        f.b.a0.c_2.a_6.a(
                organisationsListInteractor.observeOrganisations(),
                preferredOrganisationRepository.observePreferredOrganisation())
                .f { (organisationsTry, preferredTry) ->
                    organisationsTry.b { organisations ->
                        organisations.firstOrNull { it.id == preferredTry.d()?.organisationId }
                    }
                }
                .a(1)
                .s()
    }

    override fun update(organisation: Organisation) {
        // The user id is stored with the organisation id, because reading needs both.
        preferredOrganisationRepository.setPreferredOrganisation(PreferredOrganisation(organisationId = organisation.id, userId = organisation.user.id))
    }

    override fun observeOrganisationResult(): j_2<d_2<Organisation?>> {
        return selectedOrganisation
    }
}
