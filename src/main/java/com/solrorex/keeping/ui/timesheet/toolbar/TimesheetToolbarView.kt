/*
 * Contract for the timesheet toolbar: properties the presenter sets, and click streams the
 * presenter subscribes to.
 */
package com.solrorex.keeping.ui.timesheet.toolbar

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface TimesheetToolbarView : Container {
  var organisationName: String?
  var date: String
  var day: String
  var todaySelected: Boolean
  fun calendarClicks(): Observable<out Any>
  fun navigationClicks(): Observable<Unit>
  fun todayClicks(): Observable<out Any>
}
