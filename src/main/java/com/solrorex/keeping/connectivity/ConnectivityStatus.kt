package com.solrorex.keeping.connectivity

/**
 * Wrapper class for the connectivityStatus of a network.
 */
sealed class ConnectivityStatus {
    /**
     * Network is available.
     */
    object Available : ConnectivityStatus() {
        /**
         * Gives a readable name for the connectivity log line.
         */
        override fun toString() = "ConnectivityStatus.Available"
    }

    /**
     * Network is not available.
     */
    object NotApplicable : ConnectivityStatus() {
        /**
         * Also used when no active network info exists at all.
         */
        override fun toString() = "ConnectivityStatus.NotApplicable"
    }
}
