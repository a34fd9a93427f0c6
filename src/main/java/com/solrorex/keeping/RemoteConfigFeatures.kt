/*
 * Decides feature flags from Firebase Remote Config and from whether the signed-in user account is
 * internal. The constructor starts loading the account and records the tester status once it
 * arrives. Both flag methods return true for a tester and otherwise read the remote boolean. Until
 * the account load emits, isTester stays false, so early calls depend on remote config alone.
 */
package com.solrorex.keeping

import android.annotation.SuppressLint
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.solrorex.keeping.useraccount.UserAccount
import com.solrorex.keeping.useraccount.UserAccountStore
import app.log.GlobalLogger

@SuppressLint("CheckResult")
class RemoteConfigFeatures(
    userAccountProvider: UserAccountStore
) {

    private var isTester: Boolean = false

    /**
     * Created on first use. That access also starts fetchAndActivate without waiting for it, so
     * reads made before activation completes return the defaults set here or values activated
     * earlier.
     */
    private val config: FirebaseRemoteConfig by lazy {
        val settings = FirebaseRemoteConfigSettings.Builder()
            .build()

        FirebaseRemoteConfig
            .getInstance()
            .apply {
                setConfigSettings(settings)
                setDefaults(
                    mapOf(
                        "infinitetimesheet" to false,
                        "newselectprojecttask" to false
                    )
                )
                fetchAndActivate()
            }
    }

    init {
        userAccountProvider
            .loadUserAccount()
            .map {
                // The first fold branch yields false; the second marks a tester only when the
                // account origin is Internal.
                it.fold(
                    { false },
                    { it.origin == UserAccount.Origin.Internal }
                )
            }
            .subscribe { isTester ->
                this.isTester = isTester
            }
    }

    /**
     * Returns every remote config key as a string plus a tester entry. The tester pair is added
     * last, so it overrides any remote key named tester. Example: with no fetched values and an
     * internal account, it gives {infinitetimesheet=false, newselectprojecttask=false,
     * tester=true}.
     */
    fun getRemoteConfigValues(): Map<String, String> {
        return config.all.map {
            Pair(
                it.key, it.value.asString()
            )
        }.toMap() + Pair("tester", isTester.toString())
    }

    fun useInfiniteTimesheet(): Boolean {
        return when {
            isTester -> {
                GlobalLogger.current?.info {
                    "Using infinite timesheet, user account is tester."
                }
                true
            }
            isInfiniteTimesheetEnabled(config) -> {
                GlobalLogger.current?.info {
                    "Using infinite timesheet, remote config set to true."
                }
                true
            }
            else -> {
                GlobalLogger.current?.info {
                    "Not using infinite timesheet, user account is not a tester and remote config is not set to true."
                }
                false
            }
        }
    }

    fun useNewSelectProjectTaskInteractor(): Boolean {
        return when {
            isTester -> {
                GlobalLogger.current?.info {
                    "Using new select project task interactor: user account is tester."
                }
                true
            }
            isNewSelectProjectTaskEnabled(config) -> {
                GlobalLogger.current?.info {
                    "Using new select project task interactor, remote config set to true."
                }
                true
            }
            else -> {
                GlobalLogger.current?.info {
                    "Not using new select project task interactor, user account is not a tester and remote config is not set to true."
                }
                false
            }
        }
    }

    private fun isInfiniteTimesheetEnabled(config: FirebaseRemoteConfig) =
        config.getBoolean("infinitetimesheet")

    private fun isNewSelectProjectTaskEnabled(config: FirebaseRemoteConfig) =
        config.getBoolean("newselectprojecttask")
}
