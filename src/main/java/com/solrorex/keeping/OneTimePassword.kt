/*
 * Wraps a one-time password string, with equality and hash code by value, and a toString that
 * never prints the value.
 */
package com.solrorex.keeping

class OneTimePassword(val value: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OneTimePassword

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Redacted toString.
     */
    override fun toString(): String {
        return "OneTimePassword(<redacted>)"
    }
}
