/*
 * Declares one RxJava Observable stream of the current Organisation.
 */
package com.solrorex.keeping.organisation

import io.reactivex.Observable

interface CurrentOrganisationProvider2 {

    fun observeCurrentOrganisation(): Observable<Organisation>
}
