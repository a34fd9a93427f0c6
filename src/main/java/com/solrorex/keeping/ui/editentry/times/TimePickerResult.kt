/*
 * Outcome of one picker dialog: a chosen hour and minute, or a request to clear.
 */
package com.solrorex.keeping.ui.editentry.times

import org.joda.time.LocalTime

sealed class TimePickerResult {

  object Cleared : TimePickerResult()

  data class Success(val time: LocalTime) : TimePickerResult()
}
