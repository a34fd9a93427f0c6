/*
 * Supplies the user of the current organisation as a stream by mapping each organisation emission
 * to its user. The mapped observable is built once, on first access.
 */
package com.solrorex.keeping.user

import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.User
import io.reactivex.Observable

class OrganisationUserInteractor(private val organisationInteractor: CurrentOrganisationProvider) : UserStream {

    override val user: Observable<User> by lazy {
        organisationInteractor.observeCurrentOrganisation().map { it.user }
    }
}
