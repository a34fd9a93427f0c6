/*
 * Pairs an optional duration with the text accepted for it.
 */
package com.solrorex.keeping.edithours

import org.joda.time.Seconds

data class SelectedHours(val duration: Seconds?, val acceptedText: String)
