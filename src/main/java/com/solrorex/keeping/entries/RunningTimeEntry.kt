/*
 * Base for entry types measured from a start timestamp, such as OngoingTimeEntry.
 */
package com.solrorex.keeping.entries

import org.joda.time.DateTime

sealed class RunningTimeEntry : TimesheetDay() {
  abstract val startedAt: DateTime
}
