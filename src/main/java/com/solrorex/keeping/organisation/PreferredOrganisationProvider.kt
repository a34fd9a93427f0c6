package com.solrorex.keeping.organisation

import f.b.j_2
import k.a.b.a_2

class PreferredOrganisationProvider(
        private val preferredOrganisationRepository: PreferredOrganisationStore
) : PreferredOrganisationProvider2 {

    /**
     * Lazy, so the store is asked once and all callers share the same instance.
     */
    private val preferredOrganisationId: j_2<a_2<PreferredOrganisation>> by lazy {
        preferredOrganisationRepository.observePreferredOrganisation()
    }

    override fun observePreferredOrganisation(): j_2<a_2<PreferredOrganisation>> = preferredOrganisationId

}
