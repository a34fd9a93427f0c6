/*
 * Presenter for the help screen. It turns each HelpClick from the view into a tracking call on the
 * optional navigator, then an outside action. The support page and Twitter open as view intents,
 * and email uses the first support mail from the factory. Each path asks triad.canStart before
 * starting the activity, and tells the view to show an error when nothing can handle the intent.
 * All subscriptions, including the mail lookup, live in one composite that is cleared on detach.
 */
package com.solrorex.keeping.ui.help

import android.content.Intent
import android.net.Uri
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.safe
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class HelpPresenter(
    private val supportMailBuilder: SupportMailFactory,
    private val triad: Triad
) : BasePresenter<HelpViewContract>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: HelpViewContract) {
        disposables += container.helpClicks()
            .subscribe {
                when (it) {
                    HelpClick.SUPPORT_PAGE -> onSupportPageClicked()
                    HelpClick.SUPPORT_EMAIL -> onEmailClicked()
                    HelpClick.SUPPORT_TWITTER -> onTwitterClicked()
                }.safe
            }
    }

    override fun onDetach() {
        disposables.clear()
    }

    private fun onEmailClicked() {
        // Tracking runs before the action, and only when a navigator is set.
        NavigatorHolder.navigator?.trackSupportEmailClicked()
        sendSupportEmail()
    }

    private fun onSupportPageClicked() {
        NavigatorHolder.navigator?.trackSupportPageClicked()
        openSupportPage()
    }

    private fun onTwitterClicked() {
        NavigatorHolder.navigator?.trackTwitterClicked()
        openTwitter()
    }

    /**
     * firstElement takes one mail and then completes. Its subscription joins disposables, so a
     * detach before the mail arrives drops it.
     */
    private fun sendSupportEmail() {
        disposables += supportMailBuilder
            .supportMail
            .firstElement()
            .subscribe {
                // The result of triad.canStart decides between calling triad.startActivity and showing the email
                // error.
                when (triad.canStart(it)) {
                    true -> {
                        triad.startActivity(it)
                    }
                    false -> {
                        this.container?.showEmailError()
                    }
                }
            }
    }

    private fun openSupportPage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://helpdesk.example/support"))
        when (triad.canStart(intent)) {
            true -> {
                triad.startActivity(intent)
            }
            false -> {
                this.container?.showBrowserError()
            }
        }
    }

    private fun openTwitter() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/HelpdeskAccount"))
        when (triad.canStart(intent)) {
            true -> {
                triad.startActivity(intent)
            }
            false -> {
                this.container?.showBrowserError()
            }
        }
    }
}
