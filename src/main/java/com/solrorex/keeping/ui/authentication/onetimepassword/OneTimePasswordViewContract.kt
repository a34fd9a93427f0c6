/*
 * What the one-time password view offers: a stream of user actions, loading switches, and three
 * error messages.
 */
package com.solrorex.keeping.ui.authentication.onetimepassword

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface OneTimePasswordViewContract : Container {
    val actions: Observable<OneTimePasswordAction>

    fun showLoading()

    fun hideLoading()

    fun showIncorrectPassword()

    fun showNetworkError()

    fun showUnknownError()
}
