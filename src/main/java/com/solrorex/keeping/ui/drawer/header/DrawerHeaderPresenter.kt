/*
 * Keeps the drawer header in step with the current organisation, the avatar image and initials,
 * and the list of organisations. A user's organisation pick becomes a switch of the current
 * organisation and of the workspace. Each source is a separate subscription whose view updates run
 * on the main thread. All of them go into one composite that onDetach clears, so the presenter can
 * be attached again.
 */
package com.solrorex.keeping.ui.drawer.header

import net.elrarix.getOrElse
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.avatar.AvatarImage
import com.solrorex.keeping.avatar.AvatarInitials
import com.solrorex.keeping.avatar.AvatarProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class DrawerHeaderPresenter(
  private val authTokenId: AuthToken,
  private val organisationInteractor: CurrentOrganisationProvider,
  private val organisationsListInteractor: OrganisationsRepository,
  private val selectOrganisationInteractor: OrganisationUpdater,
  private val avatarInteractor: AvatarProvider,
  private val appNavigator: Navigator
) : BasePresenter<DrawerHeaderContract>() {

  /**
   * Collects every subscription made in onAttach so onDetach can cancel them together.
   */
  private val disposables = CompositeDisposable()

  override fun onAttach(container: DrawerHeaderContract) {


    // Each emission sets both the user name and the selected organisation, so the name shown
    // always belongs to the user record of the selected organisation.
    disposables.add(
      organisationInteractor.observeCurrentOrganisation()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          this.container?.username = it.user.name
          this.container?.selectedOrganisation = it
        }
    )

    disposables.add(
      avatarInteractor.observeImage()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // NoImage becomes null, which the view treats as clearing the avatar image.
          this.container?.avatarUrl = when (it) {
            is AvatarImage.ImageUrl -> it.value
            is AvatarImage.NoImage -> null
          }
        }
    )

    disposables.add(
      avatarInteractor.observeInitials()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // NoInitials becomes null, which clears the initials text.
          this.container?.initials = when (it) {
            is AvatarInitials.Initials -> it.value
            is AvatarInitials.NoInitials -> null
          }
        }
    )

    // debounce keeps only the last pick of a burst and emits it one second after it. For example,
    // picks A at 0s and B at 0.5s produce only B, at 1.5s. debounce emits on a background
    // scheduler, so observeOn moves the handling back to the main thread.
    disposables.add(
      container.organisationSelections()
        .debounce(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          NavigatorHolder.navigator?.trackOrganisationChanged()
          // The current organisation is updated before the workspace screen for it is opened.
          selectOrganisationInteractor.update(it)
          appNavigator.openWorkspaceScreen(authTokenId, it)
        }
    )

    disposables.add(
      organisationsListInteractor.observeOrganisations()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          // A result without a value shows an empty organisation list instead of keeping the old
          // one.
          this.container?.organisations = it.getOrElse { emptyList() }
        }
    )
  }

  override fun onDetach() {
    // clear() keeps the composite reusable for the next onAttach().
    disposables.clear()
  }
}
