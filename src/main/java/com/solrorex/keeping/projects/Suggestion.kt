package com.solrorex.keeping.projects

/**
 * A suggestion represents a search query and corresponding value.
 */
data class Suggestion<T>(val query: String, val value: T)
