package com.solrorex.keeping.ui.connectivity

import com.nhaarman.triad.f_2

/**
 * Shows or hides a no-connection notice on demand.
 */
interface ConnectivityDisplay : f_2 {
    fun showNoConnection()
    fun hideNoConnection()
}
