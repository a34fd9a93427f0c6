/*
 * Combines an Option stream of the preferred organisation with a setter that stores a new one.
 */
package com.solrorex.keeping.organisation

import io.reactivex.Observable
import arrow.core.Option

interface PreferredOrganisationStore {

    fun observePreferredOrganisation(): Observable<Option<PreferredOrganisation>>

    fun setPreferredOrganisation(preferredOrganisation: PreferredOrganisation)
}
