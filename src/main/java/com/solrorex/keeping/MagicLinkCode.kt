/*
 * Holds a magic link code whose toString never shows the value; equality is by identity.
 */
package com.solrorex.keeping

class MagicLinkCode(val value: String) {

    /**
     * Redacted toString.
     */
    override fun toString(): String {
        return "MagicLinkCode(<redacted>)"
    }
}
