/*
 * Pairs the accepted hours input text with an optional parsed form for display.
 */
package com.solrorex.keeping.ui.editentry.hours

data class EntryHours(val acceptedText: String, val parsedText: String?)
