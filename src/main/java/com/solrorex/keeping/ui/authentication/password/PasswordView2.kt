package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.f_2
import f.b.j_2

interface PasswordView2 : f_2 {
    fun showProgress()
    fun showGenericError()
    fun hideProgress()
    fun showOneTimePasswordRequired()
    fun showNetworkError()

    /**
     * Emits BackPressed and Login events, and the presenter handles both.
     */
    fun buttonClicks(): j_2<PasswordEvent>

    /**
     * Nullable because the presenter passes its own nullable email through.
     */
    fun setEmailAddress(emailAddress: EmailAddress?)
}
