/*
 * Resolves which organisation the user has chosen by matching the stored preference against the
 * organisation list. It emits a new Result whenever either source changes. update writes a new
 * preference, and that change flows back through the same combined stream.
 */
package com.solrorex.keeping.organisation

import net.elrarix.Result
import io.reactivex.Observable

class SelectedOrganisationRepository(
        private val organisationsListInteractor: OrganisationsRepository,
        private val preferredOrganisationRepository: PreferredOrganisationStore
) : OrganisationUpdater {
    private val selectedOrganisation by lazy {
        // combineLatest emits nothing until both sources have emitted at least once. For example,
        // if no preference is stored, the id compared is null, no organisation matches, and the
        // Result holds null.
        io.reactivex.rxkotlin.Observables.combineLatest(
                organisationsListInteractor.observeOrganisations(),
                preferredOrganisationRepository.observePreferredOrganisation())
                .map { (organisationsTry, preferredTry) ->
                    organisationsTry.map { organisations ->
                        organisations.firstOrNull { it.id == preferredTry.orNull()?.organisationId }
                    }
                }
                .replay(1)
                .refCount()
    }

    override fun update(organisation: Organisation) {
        // Both the organisation id and its user's id are saved, which is the pair the preference
        // store reads back.
        preferredOrganisationRepository.setPreferredOrganisation(PreferredOrganisation(organisationId = organisation.id, userId = organisation.user.id))
    }

    override fun observeOrganisationResult(): Observable<Result<Organisation?>> {
        return selectedOrganisation
    }
}
