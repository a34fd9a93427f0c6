package com.solrorex.keeping.ui.drawer

import com.nhaarman.triad.f_2
import io.reactivex.Observable

/**
 * Implemented by DrawerView, which sends item clicks through drawerItemClicks.
 */
interface DrawerContract : f_2 {

  fun toggleDrawer()

  fun showNetworkError()

  fun showUnknownError()

  fun showBrowserError()

  fun drawerItemClicks(): Observable<DrawerItem>

  fun setCanViewOrganisationReport(canView: Boolean)

  fun setVersionName(version: String)
}
