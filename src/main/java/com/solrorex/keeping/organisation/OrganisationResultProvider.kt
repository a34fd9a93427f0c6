/*
 * Streams the organisation wrapped in a Result whose value may be null.
 */
package com.solrorex.keeping.organisation

import io.reactivex.Observable
import net.elrarix.Result

interface OrganisationResultProvider {
    fun observeOrganisationResult(): Observable<Result<Organisation?>>
}
