/*
 * Drives the login email screen. On attach it prefills the field, revalidates on every text
 * change, checks the address on continue and opens registration on request. All UI updates go
 * through setState, which copies a new EmailState from the stored one and pushes it to the
 * container. Continue events pass through a loading state, a switchMapSingle request and a when
 * over the result, which either sets an error string id or opens the magic link screen. All
 * subscriptions live in one CompositeDisposable that is cleared on detach.
 */
package com.solrorex.keeping.ui.authentication.checkemail

import android.content.Intent
import android.net.Uri
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.checkemail.CheckEmailResult
import com.solrorex.keeping.checkemail.CheckEmailUseCase
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign

class EmailPresenter(
    private val emailAddress: EmailAddress?,

    private val checkEmailInteractor: CheckEmailUseCase,

    private val triad: Triad,

    private val appNavigator: Navigator
) : BasePresenter<EmailContainer>() {

    private val disposables = CompositeDisposable()

    /**
     * Disposes every subscription added in onAttach.
     */
    override fun onDetach() {
        // clear rather than dispose keeps the composite reusable, so a later onAttach can add new
        // subscriptions to it.
        disposables.clear()
    }

    /**
     * Each update copies from this field. setState also pushes the new value to the container when
     * one is attached.
     */
    private var state = EmailState()

    private fun setState(state: EmailState) {
        this.state = state
        // With no container attached the value is only stored, and onAttach does not push it
        // again.
        container?.setState(state)
    }

    private fun goToRegister() {
        // Register click
        NavigatorHolder.navigator?.trackRegisterClicked()

        // Open browser
        val url = Intent(Intent.ACTION_VIEW, Uri.parse("https://timetracker.example/register"))
        // The activity is only started when triad.canStart accepts the intent.
        if (triad.canStart(url)) {
            triad.startActivity(url)
        }
    }

    override fun onAttach(container: EmailContainer) {
        // Initial set
        container.setEmailAddress(emailAddress)

        disposables += container.emailChanges().subscribe {
            // Re-check validity
            setState(state.copy(
                emailValid = EmailAddress.parse(it) != null,
                error = null
            ))
        }

        disposables += container.continueClicks()
            // Set loading state
            .doOnNext(Consumer { setState(state.copy(loading = true, error = null)) })
            // Send request
            .switchMapSingle {
                val emailAddress = EmailAddress.parse(it)
                // Text that does not parse skips the use case and is handled as Invalid, with no
                // request sent.
                if (emailAddress == null) {
                    Single.just(CheckEmailResult.Invalid)
                } else {
                    checkEmailInteractor.checkEmail(emailAddress)
                }
            }
            .subscribe { result ->
                // Stop loading
                setState(state.copy(loading = false))
                // loading is cleared first and the error is then copied onto that state. Exists
                // leaves the error as it is and navigates, and Idle only stops loading.
                when (result) {
                    // Invalid email
                    is CheckEmailResult.Invalid -> {
                        setState(state.copy(error = StringIds.login_email_error_invalidemail))
                    }
                    // Continue with the existing email address
                    is CheckEmailResult.Exists -> {
                        NavigatorHolder.navigator?.trackEmailEntered()

                        appNavigator.openMagicLinkScreen(result.emailAddress)
                    }
                    is CheckEmailResult.NotExists -> {
                        setState(state.copy(error = StringIds.login_email_error_emaildoesnotexist))
                    }
                    is CheckEmailResult.Unknown -> {
                        setState(state.copy(error = StringIds.login_email_error_unknownerror))
                    }
                    is CheckEmailResult.Error -> {
                        setState(state.copy(error = StringIds.login_email_error_networkerror))
                    }
                    is CheckEmailResult.Idle -> {}
                }
            }

        disposables += container.registerClicks()
            .subscribe {
                goToRegister()
            }
    }
}
