/*
 * Builds the organisation interactors around one shared preferred-organisation repository backed
 * by shared preferences. Each getter returns a new wrapper object, but both wrappers read and
 * write the same repository instance, so a preference written through one is seen by the other.
 */
package com.solrorex.keeping

import android.content.Context
import com.solrorex.keeping.organisation.SharedPreferencesPreferredOrganisationRepository
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.organisation.PreferredOrganisationProvider
import com.solrorex.keeping.organisation.PreferredOrganisationProvider2
import com.solrorex.keeping.organisation.SelectedOrganisationRepository

class OrganisationInteractors(
    private val context: Context,
    private val organisationsListInteractor: OrganisationsRepository,
) {

    /**
     * Created lazily on the first getter call and reused by every later call.
     */
    private val preferredOrganisationRepository: SharedPreferencesPreferredOrganisationRepository by lazy {
        SharedPreferencesPreferredOrganisationRepository(
            context = context
        )
    }

    fun getSelectOrganisationInteractor(): PreferredOrganisationProvider2 =
        PreferredOrganisationProvider(preferredOrganisationRepository)

    fun getOrganisationsInteractor(): OrganisationUpdater =
        SelectedOrganisationRepository(
            organisationsListInteractor = organisationsListInteractor,
            preferredOrganisationRepository = preferredOrganisationRepository
        )
}
