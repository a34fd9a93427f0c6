package com.solrorex.keeping.organisation

import io.reactivex.Observable
import net.optional.Optional

internal interface PreferredOrganisationStore {

    fun observePreferredOrganisation(): Observable<Optional<PreferredOrganisation>>

    /**
     * Takes a non-null value; this interface offers no way to clear it.
     */
    fun setPreferredOrganisation(preferredOrganisation: PreferredOrganisation)
}
