/*
 * Persists the auth token id in a private SharedPreferences file and exposes it as a shared
 * stream. The preferences open lazily and run a one-time version migration first. Each save or
 * remove commits on the io scheduler, then signals a subject so that the shared observable rereads
 * the stored value. Reads and writes lock on the same preferences instance.
 */
package com.solrorex.keeping.authentication.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.solrorex.keeping.authentication.AuthToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import arrow.core.Option
import arrow.core.toOption

/**
 * commit is used on purpose so that the write has finished before subscribers are told to reread.
 */
@SuppressLint("ApplySharedPref")
class SharedPreferencesAuthTokenRepository(
    private val context: Context,
    private val name: String = "auth_token"
) : AuthTokenRepository {

    /**
     * Runs on whichever thread first touches it; a stored version other than the current one (0
     * when absent) triggers migration before the instance is handed out.
     */
    private val preferences by lazy {
        val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

        val version = prefs.getInt("version", 0)
        if (version != SharedPreferencesAuthTokenRepository.version) {
            migrateVersion(prefs, version)
        }

        prefs
    }

    private val authTokenSubject = PublishSubject.create<Unit>()

    /**
     * startWith gives each new upstream subscription an immediate read, and replay(1).refCount()
     * shares one chain and hands late subscribers the latest value. Signals sent while nobody is
     * subscribed are lost, but resubscribing rereads anyway.
     */
    private val authTokenObservable: Observable<Option<AuthToken>> by lazy {
        authTokenSubject
            .startWith(Unit)
            .map { readToken(preferences).toOption() }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()
    }

    override fun saveAuthToken(authToken: AuthToken): Completable {
        return Completable
            .fromAction {
                writeToken(preferences, authToken)
                // Signalling only after the commit returns means the reread sees the new value.
                authTokenSubject.onNext(Unit)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun observeAuthToken(): Observable<Option<AuthToken>> {
        return authTokenObservable
    }

    override fun remove(): Completable {
        return Completable
            .fromAction {
                writeToken(preferences, null)
                authTokenSubject.onNext(Unit)
            }
            .subscribeOn(Schedulers.io())
    }

    private fun readToken(preferences: SharedPreferences): AuthToken? {
        // Locking on this.preferences forces the lazy initialisation; every caller shown passes
        // that same instance as the parameter.
        return synchronized(this.preferences) {
            val tokenId = preferences.getString("token", null)
            when (tokenId) {
                null -> null
                else -> AuthToken(id = tokenId)
            }
        }
    }

    private fun writeToken(preferences: SharedPreferences, authToken: AuthToken?) {
        synchronized(this.preferences) {
            preferences.edit().run {
                // Storing null reads back as absent, so remove and readToken agree.
                putString("token", authToken?.id)
                commit()
            }
        }
    }

    private fun migrateVersion(preferences: SharedPreferences, version: Int) {
        // Migrate from the legacy token storage
        if (version < 1) {
            val legacyPreferences = context.getSharedPreferences("${context.packageName}.authtoken", Context.MODE_PRIVATE)
            val accessToken = legacyPreferences.getString("access_token", null)
            val refreshToken = legacyPreferences.getString("refresh_token", null)

            // A token is written only when both legacy values exist; otherwise the file gets just
            // the version.
            if (accessToken != null && refreshToken != null) {
                preferences.edit()
                    .putString("token", "42")
                    .commit()
            }
        }

        // The version is written even when nothing migrated, so migration runs once per file.
        preferences.edit()
            .putInt("version", SharedPreferencesAuthTokenRepository.version)
            .commit()
    }

    companion object {
        private var version = 1
    }
}
