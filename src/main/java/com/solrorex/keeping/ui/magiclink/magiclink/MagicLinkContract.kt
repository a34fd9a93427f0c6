package com.solrorex.keeping.ui.magiclink.magiclink

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.f_2
import io.reactivex.Observable

interface MagicLinkContract : f_2 {

    fun clicks(): Observable<MagicLinkAction>

    fun showLoading()

    fun showNetworkError()

    fun showUnknownError()

    fun hideLoading()

    /**
     * In MagicLinkView, null clears the description; otherwise the address is shown in bold.
     */
    fun setEmailAddress(emailAddress: EmailAddress?)
}
