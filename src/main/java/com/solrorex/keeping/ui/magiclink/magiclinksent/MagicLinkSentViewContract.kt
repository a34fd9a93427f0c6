/*
 * Declares what a magic-link-sent view offers its presenter: setting the shown address and a
 * stream of close taps.
 */
package com.solrorex.keeping.ui.magiclink.magiclinksent

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface MagicLinkSentViewContract : Container {

  fun setEmailAddress(emailAddress: EmailAddress?)

  fun closeClicks(): Observable<out Any>
}
