package com.solrorex.keeping.organisation

import android.content.Context
import android.content.SharedPreferences
import f.b.j_2
import f.b.l_2
import k.a.b.a_2
import k.a.b.b_2

class SharedPreferencesPreferredOrganisationRepository(private val context: Context) : PreferredOrganisationStore {
    /**
     * A private file named after the package plus ".app_settings".
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(context.packageName + ".app_settings", Context.MODE_PRIVATE) }

    private val preferredOrganisation: j_2<a_2<PreferredOrganisation>> by lazy {
        observePreferences(preferences)
                .b(f.b.b0.a_2.b())
                .f { b_2.a(readPreferredOrganisation(it)) }
                .d()
                .a(1)
                .s()
    }

    private fun observePreferences(preferences: SharedPreferences): j_2<SharedPreferences> {
        // The callback passed to emitter.a unregisters the listener. It is set before registering,
        // so a teardown always has a way to remove the listener.
        return j_2.a(l_2<SharedPreferences> { emitter ->
                    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, _ ->
                        emitter.b(preferences)
                    }
                    emitter.a { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
                    preferences.registerOnSharedPreferenceChangeListener(listener)
                })
                .a(preferences)
    }

    private fun readPreferredOrganisation(preferences: SharedPreferences): PreferredOrganisation? {
        // Both keys must hold integer text. If either is missing or non-numeric, there is no
        // preference.
        val organisationId = preferences.getString("preferred_organisation_id", null)?.toIntOrNull()
                ?: return null
        val userId = preferences.getString("preferred_user_id", null)?.toIntOrNull()
                ?: return null
        return PreferredOrganisation(organisationId, userId)
    }

    /**
     * A null argument is stored as the text "null", which reads back as no preference. apply()
     * writes asynchronously, and registered change listeners are notified.
     */
    private fun savePreferredOrganisation(preferences: SharedPreferences, preferredOrganisation: PreferredOrganisation?) {
        preferences.edit()
                .putString("preferred_organisation_id", preferredOrganisation?.organisationId.toString())
                .putString("preferred_user_id", preferredOrganisation?.userId.toString())
                .apply()
    }

    override fun setPreferredOrganisation(preferredOrganisation: PreferredOrganisation) {
        savePreferredOrganisation(preferences, preferredOrganisation)
    }

    override fun observePreferredOrganisation(): j_2<a_2<PreferredOrganisation>> = preferredOrganisation
}
