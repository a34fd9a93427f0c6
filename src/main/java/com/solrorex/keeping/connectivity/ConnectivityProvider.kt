/*
 * Declares the connectivity status stream, and the companion's create returns the Android
 * implementation for a given context.
 */
package com.solrorex.keeping.connectivity

import android.content.Context
import io.reactivex.Observable

interface ConnectivityProvider {

    fun observeStatus(): Observable<ConnectivityStatus>

    companion object ConnectivityProviderFactory {
        fun create(context: Context): ConnectivityProvider = AndroidConnectivityProvider(context)
    }
}
