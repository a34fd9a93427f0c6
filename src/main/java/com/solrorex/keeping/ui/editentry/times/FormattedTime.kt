/*
 * Pairs a time with its text; the view shows the text and presets pickers from the time.
 */
package com.solrorex.keeping.ui.editentry.times

import org.joda.time.LocalTime

data class FormattedTime(
    val time: LocalTime,
    val text: String
)
