package com.solrorex.keeping.organisation

import io.reactivex.Observable
import net.optional.Optional

interface PreferredOrganisationProvider2 {

    /**
     * An empty Optional means there is no preferred organisation.
     */
    fun observePreferredOrganisation(): Observable<Optional<PreferredOrganisation>>
}
