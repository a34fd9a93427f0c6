/*
 * Sink for picked times; null clears a time, as the presenter sends on Cleared.
 */
package com.solrorex.keeping.ui.editentry.times

import org.joda.time.LocalTime

interface TimesSelector {

  fun setEndTime(time: LocalTime?)

  fun setStartTime(time: LocalTime?)
}
