/*
 * Keeps auth tokens in a private SharedPreferences file under keys prefixed with each token's id,
 * and exposes them as Rx streams. The file is opened lazily and migrated when its stored version
 * differs from the companion's. Writes commit synchronously and then signal refreshSubject, which
 * makes loadAuthToken streams read again, while observeAuthToken reads only once.
 */
package com.solrorex.keeping.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import arrow.core.Option
import arrow.core.toOption
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.UUID

@SuppressLint("ApplySharedPref")
class PreferencesAuthTokenStore(private val context: Context) : AccessTokenRepository {


    /**
     * Carries no data: each emission just tells loadAuthToken streams to re-read. It is also the
     * lock that read and write share.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("access_tokens", Context.MODE_PRIVATE).apply {
            val oldVersion = getInt("version", 0)
            if (oldVersion != version) {
                migrate(this, oldVersion)
            }
        }
    }

    override fun observeAuthToken(id: String): Observable<Option<PersistedAuthToken>> {
        return Single.fromCallable {
            preferences.read(id).toOption()
        }.subscribeOn(Schedulers.io()).toObservable()
    }

    override fun loadAuthToken(id: String): Flowable<Option<PersistedAuthToken>> {
        // startWith gives the first read, and every later signal re-reads. distinctUntilChanged
        // drops equal results, so writing id B leaves an id A stream silent. Only the first read
        // moves to io; later reads run on the signalling thread.
        return refreshSubject.startWith(Unit).map {
            preferences.read(id).toOption()
        }.subscribeOn(Schedulers.io()).distinctUntilChanged().toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Only sets this id's expired flag to true and signals. It runs on the subscribing thread.
     */
    override fun storeAuthToken(authTokenId: String): Completable {
        return Completable.fromCallable {
            preferences.edit().apply {
                putBoolean("${authTokenId}_isexpired", true)
                commit()
            }
            refreshSubject.onNext(Unit)
        }
    }


    override fun loginWithPassword(accessToken: String, refreshToken: String): Observable<PersistedAuthToken> {
        return Single.fromCallable {
            // Each call gets a fresh random id, so every password login is stored as a new entry.
            val id = UUID.randomUUID().toString()
            val token = PersistedAuthToken(id, accessToken, refreshToken, false)
            preferences.write(token)
            token
        }.subscribeOn(Schedulers.io()).toObservable()
    }

    override fun loginWithOneTimePassword(id: String, accessToken: String, refreshToken: String): Observable<PersistedAuthToken> {
        return Single.fromCallable {
            // Reuses the caller's id, so any entry already under it is overwritten.
            val token = PersistedAuthToken(id, accessToken, refreshToken, false)
            preferences.write(token)
            token
        }.subscribeOn(Schedulers.io()).toObservable()
    }

    /**
     * Returns null if either token string is missing; a missing expired flag reads as false.
     */
    private fun SharedPreferences.read(id: String): PersistedAuthToken? {
        return synchronized(refreshSubject) {
            PersistedAuthToken(
                    id,
                    getString("${id}_accesstoken", null) ?: return null,
                    getString("${id}_refreshtoken", null) ?: return null,
                    getBoolean("${id}_isexpired", false)
            )
        }
    }

    private fun SharedPreferences.write(token: PersistedAuthToken) {
        synchronized(refreshSubject) {
            edit().apply {
                val id = token.id
                putString("${id}_accesstoken", token.accessToken)
                putString("${id}_refreshtoken", token.refreshToken)
                putBoolean("${id}_isexpired", token.expired)
                commit()
            }
            refreshSubject.onNext(Unit)
        }
    }

    // Copies a token from the old single-token preferences file into the id-keyed store.
    private fun migrate(newPreferences: SharedPreferences, oldVersion: Int) {
        // Works on the instance passed in rather than on preferences, because it runs inside that
        // lazy initializer and touching preferences would start it again.
        if (oldVersion < 1) {
            val oldPrefs = context.getSharedPreferences(context.packageName + ".authtoken", Context.MODE_PRIVATE)
            val accessToken = oldPrefs.getString("access_token", null)
            val refreshToken = oldPrefs.getString("refresh_token", null)
            if (accessToken != null && refreshToken != null) {
                newPreferences.write(PersistedAuthToken("42", accessToken, refreshToken, false))
            }
        }
        // The version is written even when nothing was copied, so the migration runs only once.
        newPreferences.edit().putInt("version", version).commit()
    }

    companion object {
        private var version = 1
    }
}
