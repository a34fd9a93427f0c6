/*
 * Models the outcomes of a token refresh as a closed set of cases: two carry a new access token,
 * one carries the IOException, and one carries nothing.
 */
package com.solrorex.keeping.api.impl.auth

import java.io.IOException

sealed class RefreshResult {
    /**
     * The toString override prints only the case name, so logging a result never includes the
     * token string.
     */
    data class Success(val accessToken: String) : RefreshResult() {
        override fun toString() = "Success"
    }

    data class Changed(val accessToken: String) : RefreshResult() {
        override fun toString() = "Changed"
    }

    /**
     * This case keeps the default data class toString, so the IOException appears in its text.
     */
    data class NetworkError(val error: IOException) : RefreshResult()

    object Failed : RefreshResult() {
        override fun toString() = "Failed"
    }
}
