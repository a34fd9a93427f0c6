/*
 * Tracks the current organisation by folding every organisation list from the repository into one
 * remembered pick. The pick starts from the organisation given at construction and moves only when
 * a successful list contains selectedOrganisationId. One shared, replayed stream serves every
 * subscriber of observeCurrentOrganisation.
 */
package com.solrorex.keeping.organisation

import net.elrarix.Result
import io.reactivex.Observable
import arrow.core.toOption

class CurrentOrganisationProvider(
        private val selectedOrganisationId: Int,
        private val selectedOrganisation: Organisation?,
        private val organisationsListInteractor: OrganisationsRepository
) :
        CurrentOrganisationProvider2 {
    /**
     * scan emits its seed first, so a non-null selectedOrganisation reaches subscribers before any
     * list arrives. filter drops the None seen while nothing has been picked. replay(1).refCount()
     * shares one upstream subscription and gives late subscribers the last pick.
     */
    private val organisation by lazy {
        organisationsListInteractor
                .observeOrganisations()
                .scan(selectedOrganisation.toOption()) { previous, organisationsTry ->
                    selectOrganisation(previous.orNull(), organisationsTry).toOption()
                }
                .filter { it.isDefined() }
                .map { it.orNull()!! }
                .replay(1)
                .refCount()
    }

    private fun selectOrganisation(
            previous: Organisation?,
            organisationsTry: Result<List<Organisation>>
    ): Organisation? {
        // Any result other than Result.Success keeps the earlier pick instead of clearing it.
        return if(organisationsTry !is Result.Success) {
            previous
        } else {
            val organisations = organisationsTry.value
            // For example, with selectedOrganisationId 5, a list holding ids 3 and 7 keeps the
            // previous pick, while a list holding 5 switches to that entry.
            organisations.firstOrNull { it.id == selectedOrganisationId } ?: previous
        }
    }

    override fun observeCurrentOrganisation(): Observable<Organisation> = organisation

}
