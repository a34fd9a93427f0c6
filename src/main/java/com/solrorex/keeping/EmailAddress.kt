/*
 * Wraps a string that passes a loose e-mail format check. Instances come only from parse, which
 * returns null for null or failing input. Equality and hash code use the wrapped value, while
 * toString hides it.
 */
package com.solrorex.keeping

class EmailAddress private constructor(val value: String){

    companion object EmailAddressFactory {
        fun parse(string: String?): EmailAddress? {
            return string?.takeIf(::isValid)?.let(::EmailAddress)
        }

        // Requires a character before '@', and a last '.' at index 3 or later that is followed by at least one character.
        private fun isValid(string: String): Boolean {
            string.indexOf('@').takeIf{it > 0}?.let {
                val dotIndex = string.lastIndexOf('.')
                return (3..(string.length - 2)).contains(dotIndex) && string.length > 4
            }

            return false
        }

    }

    override fun toString(): String {
        return "EmailAddress(<redacted>)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EmailAddress

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

}
