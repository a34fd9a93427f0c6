/*
 * Drives the navigation drawer on the no-data screen. On attach it sets a version label and
 * subscribes to item clicks. Each DrawerItem is sent to logout, a navigator screen or nothing.
 * onDetach clears the subscription, so the next attach can subscribe again.
 */
package com.solrorex.keeping.ui.nodata

import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.safe
import com.solrorex.keeping.ui.drawer.DrawerContract
import com.solrorex.keeping.ui.drawer.DrawerItem
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class DrawerPresenter(
  private val appNavigator: Navigator,
  private val authenticator: AuthenticationFacade
) : BasePresenter<DrawerContract>() {

  private val disposables = CompositeDisposable()

  /**
   * Logout is tracked before the session ends. When NavigatorHolder holds no navigator, tracking
   * is skipped but logout still runs.
   */
  private fun clearSession() {
    NavigatorHolder.navigator?.trackLogout()
    authenticator.logout()
  }

  override fun onAttach(container: DrawerContract) {
    container.setVersionName("1.29.2")

    disposables += container.drawerItemClicks()
      .subscribe { click ->
        when (click) {
          DrawerItem.Logout -> clearSession()
          DrawerItem.AppSettings -> appNavigator.goToAppSettingsScreen()
          // The two report items and the web item are accepted here but trigger no action.
          DrawerItem.UserReports -> Unit
          DrawerItem.OrganisationReports -> Unit
          DrawerItem.VisitWeb -> Unit
          DrawerItem.Help -> appNavigator.goToHelpScreen()
          DrawerItem.About -> appNavigator.goToAboutScreen()
        }.safe
      }
  }

  /**
   * clear rather than dispose, so the next onAttach call can subscribe to menu clicks again.
   */
  override fun onDetach() = disposables.clear()
}
