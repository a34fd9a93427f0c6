/*
 * Defines what the presenter needs from the email view: streams of typed text, continue clicks and
 * register clicks, plus setters for the prefill and the state.
 */
package com.solrorex.keeping.ui.authentication.checkemail

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface EmailContainer : Container {

    fun emailChanges(): Observable<String>

    fun registerClicks(): Observable<Unit>

    fun setEmailAddress(emailAddress: EmailAddress?)

    fun setState(state: EmailState)

    fun continueClicks(): Observable<String>
}
