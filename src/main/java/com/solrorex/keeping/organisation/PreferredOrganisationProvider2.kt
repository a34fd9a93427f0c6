/*
 * Streams the preferred organisation as an Option, which may be empty.
 */
package com.solrorex.keeping.organisation

import io.reactivex.Observable
import arrow.core.Option

interface PreferredOrganisationProvider2 {

    fun observePreferredOrganisation(): Observable<Option<PreferredOrganisation>>
}
