/*
 * Binds the about view. On attach it sets a fixed version string and subscribes to item clicks,
 * sending Libraries to the libraries screen through the navigator and Privacy to an external
 * viewer for the policy URL. On detach it drops the click subscription.
 */
package com.solrorex.keeping.ui.about

import android.content.Intent
import android.net.Uri
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.safe
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class AboutPresenter(private val triad: Triad, private val appNavigator: Navigator) :
    BasePresenter<AboutContainer>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: AboutContainer) {
        container.setVersionName("1.29.2")
        // The subscription lives in disposables until onDetach() runs.
        disposables += container.itemClicks()
            .subscribe {
                // Because `.safe` turns the when into an expression, the compiler requires a
                // branch for every AboutItem, so adding an entry forces a new case here.
                when (it) {
                    AboutItem.Libraries -> openLibraries()
                    AboutItem.Privacy -> openPrivacyPolicy()
                }.safe
            }
    }

    override fun onDetach() {
        // clear() rather than dispose() keeps the composite reusable, so a later onAttach() can subscribe
        // again.
        disposables.clear()
    }

    private fun openLibraries() {
        appNavigator.goToLibrariesScreen()
    }

    private fun openPrivacyPolicy() {
        val url = "https://timetracker.example/privacy"
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
        // canStart checks that some app can handle the URL, and tracking and launch happen only
        // then. Otherwise the error goes to the container, which is null and skipped if the view
        // has already detached.
        if (triad.canStart(intent)) {
            NavigatorHolder.navigator?.trackPrivacyPolicyClicked()
            triad.startActivity(intent)
        } else {
            this.container?.showPrivacyError()
        }
    }
}
