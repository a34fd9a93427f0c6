package com.solrorex.keeping.organisation

import net.elrarix.d_2
import net.elrarix.k_2
import com.solrorex.keeping.useraccount.UserAccountStore
import f.b.j_2

class OrganisationsListInteractorImpl(private val userAccountProvider: UserAccountStore) :
        OrganisationsRepository {
    /**
     * Lazy, so the account load is set up once and every observer gets the same instance.
     */
    private val organisations by lazy {
        k_2.a(userAccountProvider.loadUserAccount()) { it.organisations }
    }

    /**
     * Only clears the stored user account.
     */
    override fun refresh() = userAccountProvider.clear()

    override fun observeOrganisations(): j_2<d_2<List<Organisation>>> {
        return organisations
    }
}
