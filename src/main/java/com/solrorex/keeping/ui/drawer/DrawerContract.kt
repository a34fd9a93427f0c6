/*
 * Declares what a drawer view offers its presenter: opening and closing, error messages, a stream
 * of chosen items, and two display settings.
 */
package com.solrorex.keeping.ui.drawer

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface DrawerContract : Container {

  fun toggleDrawer()

  fun closeDrawer()

  fun showNetworkError()

  fun showUnknownError()

  fun showBrowserError()

  fun drawerItemClicks(): Observable<DrawerItem>

  fun setCanViewOrganisationReport(canView: Boolean)

  fun setVersionName(version: String)
}
