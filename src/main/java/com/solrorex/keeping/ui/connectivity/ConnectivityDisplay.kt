/*
 * Display for a no-connection indicator that its presenter shows and hides.
 */
package com.solrorex.keeping.ui.connectivity

import com.nhaarman.triad.Container

interface ConnectivityDisplay : Container {
    fun showNoConnection()
    fun hideNoConnection()
}
