/*
 * View side of the password screen: it emits back and login events through buttonClicks and shows
 * progress, errors and the presenter-supplied email address.
 */
package com.solrorex.keeping.ui.authentication.password

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface PasswordView2 : Container {
    fun showProgress()
    fun showUnknownError()
    fun hideProgress()
    fun showIncorrectPassword()
    fun showNetworkError()

    val buttonClicks: Observable<PasswordEvent>

    var emailAddress: EmailAddress?
}
