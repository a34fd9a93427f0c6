/*
 * Reports network connectivity by listening for Android connectivity broadcasts and mapping the
 * network info to a status. One receiver is registered when the first subscriber arrives and
 * unregistered when the last one leaves. observeStatus puts the status read at call time in front
 * of that shared stream and drops repeated values.
 */
package com.solrorex.keeping.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.log.GlobalLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * An `ConnectivityProvider` interface implementation for Android.
 *
 */
class AndroidConnectivityProvider(context: Context) : ConnectivityProvider {

    private val connectivityManager: ConnectivityManager = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each broadcast becomes one emission, and setCancellable unregisters the receiver on
     * disposal, so the registration lasts only while someone is subscribed.
     */
    private val connectivityStatus = Observable
        .create<ConnectivityStatus> { emitter ->
            val receiver = ConnectivityReceiver(emitter)
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            emitter.setCancellable { context.unregisterReceiver(receiver) }
        }
        .replay(1)
        .refCount()

    /**
     * toStatus() runs when this method is called, not on subscribe, so a stream that is stored and
     * subscribed later starts with that earlier status.
     */
    override fun observeStatus(): Observable<ConnectivityStatus> = connectivityStatus
        .startWith(toStatus())
        .distinctUntilChanged()

    /**
     * A null network info, or one that is neither connected nor connecting, maps to NotApplicable.
     */
    private fun toStatus(
        networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
    ): ConnectivityStatus = if (networkInfo?.isConnectedOrConnecting == true) {
        ConnectivityStatus.Available
    } else {
        ConnectivityStatus.NotApplicable
    }

    /**
     * Returns null when the intent has no extras or the extra is not a NetworkInfo.
     */
    private fun Intent.extractNetworkInfo(): NetworkInfo? {
        val bundle = extras ?: return null
        @Suppress("DEPRECATION")
        return bundle[ConnectivityManager.EXTRA_NETWORK_INFO] as? NetworkInfo
    }

    private inner class ConnectivityReceiver(private val emitter: ObservableEmitter<ConnectivityStatus>) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val networkInfo = intent.extractNetworkInfo()
            GlobalLogger.current?.debug { "Connectivity changed: ${toStatus(networkInfo)}" }
            emitter.onNext(toStatus(networkInfo))
        }
    }
}
