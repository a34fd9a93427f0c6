/*
 * Stores the preferred organisation and user ids in a private SharedPreferences file and exposes
 * them as a live stream. The stream emits the current value on subscription, then re-reads both
 * keys after every change to the file. One replayed subscription is shared among observers, and
 * the listener is removed when the last observer leaves.
 */
package com.solrorex.keeping.organisation

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import arrow.core.Option
import arrow.core.toOption

class SharedPreferencesPreferredOrganisationRepository(private val context: Context) : PreferredOrganisationStore {
    /**
     * The file name is the package name followed by ".app_settings", opened lazily on first
     * access.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(context.packageName + ".app_settings", Context.MODE_PRIVATE) }

    private val preferredOrganisation: Observable<Option<PreferredOrganisation>> by lazy {
        // Subscription, including listener registration, runs on the io scheduler.
        // distinctUntilChanged compares each Option with the last one, so a change to an unrelated
        // key in this file passes on only when the read value compares unequal.
        observePreferences(preferences)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map { readPreferredOrganisation(it).toOption() }
                .distinctUntilChanged()
                .replay(1)
                .refCount()
    }

    private fun observePreferences(preferences: SharedPreferences): Observable<SharedPreferences> {
        // The callback passed to emitter.setCancellable unregisters the listener. It is set before registering,
        // so a teardown always has a way to remove the listener.
        return Observable.create(ObservableOnSubscribe<SharedPreferences> { emitter ->
                    val listener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, _ ->
                        emitter.onNext(preferences)
                    }
                    emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
                    preferences.registerOnSharedPreferenceChangeListener(listener)
                })
                .startWith(preferences)
    }

    private fun readPreferredOrganisation(preferences: SharedPreferences): PreferredOrganisation? {
        // Both ids are stored as strings. If either is missing or not numeric, for example "abc",
        // no preference is returned.
        val organisationId = preferences.getString("preferred_organisation_id", null)?.toIntOrNull()
                ?: return null
        val userId = preferences.getString("preferred_user_id", null)?.toIntOrNull()
                ?: return null
        return PreferredOrganisation(organisationId, userId)
    }

    private fun savePreferredOrganisation(preferences: SharedPreferences, preferredOrganisation: PreferredOrganisation?) {
        // A null argument would write the text "null" for both keys, which reads back as no
        // preference. apply updates memory at once and writes to disk asynchronously, and
        // registered listeners fire for each changed key.
        preferences.edit()
                .putString("preferred_organisation_id", preferredOrganisation?.organisationId.toString())
                .putString("preferred_user_id", preferredOrganisation?.userId.toString())
                .apply()
    }

    override fun setPreferredOrganisation(preferredOrganisation: PreferredOrganisation) {
        savePreferredOrganisation(preferences, preferredOrganisation)
    }

    override fun observePreferredOrganisation(): Observable<Option<PreferredOrganisation>> = preferredOrganisation
}
