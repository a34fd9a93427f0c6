/*
 * Pulls the timesheet type out of an organisation's settings; being an Rx Function, it can map a
 * stream of organisations directly.
 */
package com.solrorex.keeping.ui.timesheet.timesheets

import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.Settings.TimesheetType
import io.reactivex.functions.Function

internal object TimesheetTypeMapper : Function<Organisation, TimesheetType> {
  override fun apply(organisation: Organisation): TimesheetType {
    return organisation.settings.timesheetType
  }
}
