package com.solrorex.keeping.ui.authentication.checkemail

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.f_2
import f.b.j_2

/**
 * Implemented by EmailView. EmailPresenter drives it through these streams and setters.
 */
interface EmailContainer : f_2 {

    fun emailChanges(): j_2<String>

    fun registerClicks(): j_2<Unit>

    fun setEmailAddress(emailAddress: EmailAddress?)

    fun setState(state: EmailState)

    fun continueClicks(): j_2<String>
}
