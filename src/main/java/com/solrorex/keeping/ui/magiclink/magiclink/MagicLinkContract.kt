/*
 * Lets MagicLinkPresenter read user actions from its view and drive it through loading state,
 * error messages and the shown address.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface MagicLinkContract : Container {

    fun clicks(): Observable<MagicLinkAction>

    fun showLoading()

    fun showNetworkError()

    fun showUnknownError()

    fun hideLoading()

    fun setEmailAddress(emailAddress: EmailAddress?)
}
