/*
 * Pairs a query string with the value it matched; out T lets a Suggestion of a subtype be used as
 * one of its supertype.
 */
package com.solrorex.keeping.tasks

data class Suggestion<out T>(val query: String, val value: T)
