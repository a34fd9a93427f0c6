/*
 * Immutable UI state, where error holds a string resource id or null.
 */
package com.solrorex.keeping.ui.authentication.checkemail

data class EmailState(
    val emailValid: Boolean = false,
    val loading: Boolean = false,
    val error: Int? = null
)
