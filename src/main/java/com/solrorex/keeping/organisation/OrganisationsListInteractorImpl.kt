/*
 * Exposes the user's organisations by mapping the account stream from UserAccountStore to its
 * organisations list. The stream is built lazily once and shared by every call.
 */
package com.solrorex.keeping.organisation

import net.elrarix.Result
import net.elrarix.mapResult
import com.solrorex.keeping.useraccount.UserAccountStore
import io.reactivex.Observable

class OrganisationsListInteractorImpl(private val userAccountProvider: UserAccountStore) :
        OrganisationsRepository {
    private val organisations by lazy {
        userAccountProvider.loadUserAccount().mapResult { it.organisations }
    }

    /**
     * Refreshing only clears the account store. Any new value reaches observers through the
     * existing stream.
     */
    override fun refresh() = userAccountProvider.clear()

    override fun observeOrganisations(): Observable<Result<List<Organisation>>> {
        return organisations
    }
}
