/*
 * Holds whether the checked email address exists, independent of the wire format.
 */
package com.solrorex.keeping.checkemail

data class ApiCheckEmailAddressResult(
    val exists: Boolean
)
