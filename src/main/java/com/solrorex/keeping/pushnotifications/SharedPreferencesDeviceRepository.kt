package com.solrorex.keeping.pushnotifications

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Remembers each registered user and push token pair in the app's preferences, so a device is
 * registered once, also across restarts.
 */
@SuppressLint("ApplySharedPref")
internal class SharedPreferencesDeviceRepository(
    private val context: Context
) : PersistentDeviceRepository {

    private val preferences by lazy {
        context.getSharedPreferences("${context.packageName}.push_devices", Context.MODE_PRIVATE)
    }

    override fun checkDeviceRegistered(device: PersistentDevice): Single<Boolean> = Single
        .fromCallable { preferences.getBoolean(device.key, false) }
        .subscribeOn(Schedulers.io())

    override fun registerDevice(device: PersistentDevice): Completable = Completable
        .fromAction { preferences.edit().putBoolean(device.key, true).commit() }
        .subscribeOn(Schedulers.io())

    private val PersistentDevice.key: String
        get() = "${userId}_$pushToken"
}
