package com.solrorex.keeping.organisation

import io.reactivex.Observable
import net.elrarix.Result

/**
 * Each emission is one Result around the whole list.
 */
interface OrganisationsRepository {

    /**
     * Tell the repository to refresh.
     */
    fun refresh()

    /**
     * Keeps track of the organisations list.
     */
    fun observeOrganisations(): Observable<Result<List<Organisation>>>
}
