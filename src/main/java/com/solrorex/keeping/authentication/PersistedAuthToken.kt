/*
 * Holds one stored token pair with its id and expired flag, with value equality over all four
 * fields.
 */
package com.solrorex.keeping.authentication

class PersistedAuthToken(val id: String, val accessToken: String, val refreshToken: String, val expired: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so null or a subclass never compares equal.
        if (javaClass != other?.javaClass) return false

        other as PersistedAuthToken

        if (id != other.id) return false
        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        return expired == other.expired
    }

    override fun hashCode(): Int {
        // Folds the four fields in the order equals compares them, using the factor 31, so equal
        // tokens hash alike.
        var result = id.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expired.hashCode()
        return result
    }

    // The tokens themselves are left out on purpose.
    override fun toString(): String {
        return "PersistedAuthToken(id='$id', expired=$expired)"
    }
}
