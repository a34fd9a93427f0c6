/*
 * Passes on the preferred-organisation stream from the store. It is fetched lazily on first use,
 * and that same instance is returned on every call.
 */
package com.solrorex.keeping.organisation

import io.reactivex.Observable
import arrow.core.Option

class PreferredOrganisationProvider(
        private val preferredOrganisationRepository: PreferredOrganisationStore
) : PreferredOrganisationProvider2 {

    private val preferredOrganisationId: Observable<Option<PreferredOrganisation>> by lazy {
        preferredOrganisationRepository.observePreferredOrganisation()
    }

    override fun observePreferredOrganisation(): Observable<Option<PreferredOrganisation>> = preferredOrganisationId

}
