/*
 * Pairs a query string with a value, covariant in the value type.
 */
package com.solrorex.keeping.clients

data class Suggestion<out T>(val query: String, val value: T)
