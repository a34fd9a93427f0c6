/*
 * Two-way contract: the presenter pushes settings in and reads switch changes back out.
 */
package com.solrorex.keeping.ui.appsettings

import com.solrorex.keeping.appsettings.AppSettings
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface AppSettingsContainer : Container {
  var appSettings: AppSettings?
  fun ongoingNotificationChanges(): Observable<Boolean>
}
