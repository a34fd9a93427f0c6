/*
 * Drives the navigation drawer. On attach it shows the version name and shows or hides the
 * organisation-report entry depending on whether the current user is an administrator. It then
 * routes each menu click to a navigator screen, to logout, or to opening the web app in a browser.
 * All subscriptions share one composite that onDetach clears, so attach and detach can repeat on
 * the same presenter.
 */
package com.solrorex.keeping.ui.drawer

import android.content.Intent
import android.net.Uri
import net.elrarix.HttpError
import net.elrarix.Result
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.safe
import com.solrorex.keeping.web.WebAuthUrlProvider
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.withLatestFrom

class DrawerPresenter(
  private val authTokenId: AuthToken,
  private val organisation: Organisation,
  private val authenticator: AuthenticationFacade,
  private val organisationInteractor: CurrentOrganisationProvider,
  private val keepingUrlInteractor: WebAuthUrlProvider,
  private val triad: Triad,
  private val appNavigator: Navigator
) : BasePresenter<DrawerContract>() {

  /**
   * Holds every subscription made while attached, including each visitWeb lookup, so onDetach() can
   * cancel them together.
   */
  private val disposables = CompositeDisposable()

  override fun onAttach(container: DrawerContract) {

    container.setVersionName("1.29.2")

    // The administrator check is worked out again on every emission of the current organisation,
    // so the report entry follows role changes. Only the view update is moved to the main thread.
    disposables.add(
      organisationInteractor.observeCurrentOrganisation()
        .map { it.user.role == User.Role.ADMINISTRATOR }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { this.container?.setCanViewOrganisationReport(it) }
    )

    // withLatestFrom emits nothing until the organisation stream has emitted once, so menu clicks
    // before that are not handled.
    disposables.add(
      container.drawerItemClicks()
        .withLatestFrom(organisationInteractor.observeCurrentOrganisation())
        .subscribe { (drawerItem, organisation) ->
        when (drawerItem) {
          DrawerItem.UserReports -> openUserReports()
          DrawerItem.OrganisationReports -> openOrganisationReports()
          DrawerItem.AppSettings -> appNavigator.goToAppSettingsScreen()
          // Here organisation is the one destructured from withLatestFrom, the latest emitted. It
          // shadows the constructor field, which the report entries use instead.
          DrawerItem.Help -> appNavigator.goToHelpScreen(authTokenId, organisation)
          DrawerItem.VisitWeb -> visitWeb()
          DrawerItem.Logout -> logout()
          DrawerItem.About -> appNavigator.goToAboutScreen()
        }.safe
      }
    )
  }

  override fun onDetach() {
    // clear() rather than dispose() keeps the composite usable, so a later onAttach() can add
    // subscriptions again.
    disposables.clear()
  }

  /**
   * The container call is null-safe, so this does nothing while no container is attached.
   */
  fun closeDrawer() {
    this.container?.closeDrawer()
  }

  /** The timesheet toolbar's navigation button opens and closes the drawer. */
  fun toggleDrawer() {
    this.container?.toggleDrawer()
  }

  /**
   * Uses the organisation given at construction, not the latest one from the organisation stream.
   */
  private fun openUserReports() {
    appNavigator.openUserReportsScreen(authTokenId, organisation.user, organisation)
  }

  private fun openOrganisationReports() {
    appNavigator.goToOrganisationReportsScreen(authTokenId, organisation)
  }

  /**
   * Tracking is skipped when NavigatorHolder holds no navigator. The authenticator's logout still
   * runs.
   */
  private fun logout() {
    NavigatorHolder.navigator?.trackLogout()
    authenticator.logout()
  }

  /**
   * Takes the current organisation, asks for its web auth URL, and acts on the result on the main
   * thread. firstOrError ends the lookup after the first result, so later organisation changes do
   * not open more pages.
   */
  private fun visitWeb() {
    disposables.add(organisationInteractor.observeCurrentOrganisation()
      .flatMapSingle { keepingUrlInteractor.getWebAuthUrl(it) }
      .firstOrError()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { result ->
        when (result) {
          is Result.Success -> {
            // Opening the webpage is tracked on every successful URL lookup, even when no activity
            // can handle the intent afterwards.
            NavigatorHolder.navigator?.trackOpenWebpageClicked()
            val intent = Intent(
              android.content.Intent.ACTION_VIEW,
              Uri.parse(result.value)
            )
            // The intent is started only when triad.canStart accepts it; otherwise a browser error is
            // shown instead.
            if (triad.canStart(intent)) {
              triad.startActivity(intent)
            } else {
              this.container?.showBrowserError()
            }
          }
          is Result.Failure -> when (result.httpError) {
            is HttpError.NetworkError -> this.container?.showNetworkError()
            else -> this.container?.showUnknownError()
          }
        }.safe
      })
  }
}
