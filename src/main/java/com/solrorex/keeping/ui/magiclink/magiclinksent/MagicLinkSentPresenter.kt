package com.solrorex.keeping.ui.magiclink.magiclinksent

import com.solrorex.keeping.EmailAddress
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class MagicLinkSentPresenter(
  private val emailAddress: EmailAddress,
  private val triad: Triad
) : BasePresenter<MagicLinkSentViewContract>() {

  private val disposables = CompositeDisposable()

  /**
   * clear, unlike dispose, keeps the composite usable, so a later onAttach call can add a subscription
   * again.
   */
  override fun onDetach() = disposables.clear()

  /**
   * Sets the address before subscribing. Each call adds one close-click subscription to
   * disposables.
   */
  override fun onAttach(container: MagicLinkSentViewContract) {
    container.setEmailAddress(emailAddress)

    disposables += container.closeClicks()
      .subscribe { triad.goBack() }
  }
}
