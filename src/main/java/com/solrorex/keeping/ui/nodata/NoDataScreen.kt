/*
 * Screen shown when loading data failed for an auth token. It builds one dependency component from
 * the token. It lazily creates one presenter for each of the drawer, drawer header, no-data and
 * connectivity views. So each view gets the same presenter every time createPresenter is asked for
 * it.
 */
package com.solrorex.keeping.ui.nodata

import net.elrarix.HttpError
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.connectivity.ConnectivityPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class NoDataScreen(
  private val authToken: AuthToken,
  private val error: HttpError
) : KeepingScreen<ScreenComponent>() {

  override val layoutId = LayoutIds.screen_nodata
  override val background = ColorBackground(ColorIds.background)

  /**
   * Created on first use by the drawer, no-data or connectivity presenter, then shared by all
   * three.
   */
  private val noDataComponent by lazy { applicationComponent.noDataScreen(authToken) }

  private val drawerPresenter: Presenter<*> by lazy {
    DrawerPresenter(
      appNavigator = noDataComponent.appNavigator,
      authenticator = noDataComponent.authenticator
    )
  }

  private val drawerHeaderPresenter: Presenter<*> by lazy { DrawerHeaderPresenter() }

  private val noDataPresenter by lazy {
    NoDataPresenter(
      authTokenId = authToken,
      error = error,
      selectedOrganisationInteractor = noDataComponent.selectOrganisationInteractor,
      userAccountProvider = noDataComponent.userAccountProvider,
      appNavigator = noDataComponent.appNavigator
    )
  }

  private val connectivityPresenter by lazy {
    ConnectivityPresenter(
      connectivityInteractor = noDataComponent.connectivityInteractor
    )
  }

  /**
   * Any view id other than the four listed throws IllegalStateException through error.
   */
  override fun ScreenComponent.createPresenter(
    viewId: Int
  ): Presenter<*> = when (viewId) {
    ViewIds.drawerView -> drawerPresenter
    ViewIds.drawerHeaderView -> drawerHeaderPresenter
    // The no-data presenter receives the token and the error this screen was opened with.
    ViewIds.noDataView -> noDataPresenter
    ViewIds.connectivityView -> connectivityPresenter
    else -> error("Unknown view")
  }
}
