package com.solrorex.keeping.organisation

import net.elrarix.d_2
import f.b.j_2
import k.a.b.b_2

class CurrentOrganisationProvider(
        private val selectedOrganisationId: Int,
        private val selectedOrganisation: Organisation?,
        private val organisationsListInteractor: OrganisationsRepository
) :
        CurrentOrganisationProvider2 {
    /**
     * Seeded with selectedOrganisation. Each organisations update goes through selectOrganisation
     * together with the organisation picked before it.
     */
    private val organisation by lazy {
        organisationsListInteractor
                .observeOrganisations()
                .a(b_2.a(selectedOrganisation)) { previous, organisationsTry ->
                    b_2.a(selectOrganisation(previous.d(), organisationsTry))
                }
                .a { it.b() }
                .f { it.a() }
                .a(1)
                .s()
    }

    private fun selectOrganisation(
            previous: Organisation?,
            organisationsTry: d_2<List<Organisation>>
    ): Organisation? {
        // Any result other than d_2.c_2 keeps the earlier pick instead of clearing it.
        return if(organisationsTry !is d_2.c_2) {
            previous
        } else {
            val organisations = organisationsTry.a()
            // If no listed organisation has selectedOrganisationId, the earlier pick stays, even
            // if it is no longer in the list.
            organisations.firstOrNull { it.id == selectedOrganisationId } ?: previous
        }
    }

    override fun observeCurrentOrganisation(): j_2<Organisation> = organisation

}
