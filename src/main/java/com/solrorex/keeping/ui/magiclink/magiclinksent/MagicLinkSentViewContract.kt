package com.solrorex.keeping.ui.magiclink.magiclinksent

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.f_2
import io.reactivex.Observable

interface MagicLinkSentViewContract : f_2 {

  fun setEmailAddress(emailAddress: EmailAddress?)

  /**
   * Emits once per accepted tap on close; the item itself is ignored.
   */
  fun closeClicks(): Observable<out Any>
}
