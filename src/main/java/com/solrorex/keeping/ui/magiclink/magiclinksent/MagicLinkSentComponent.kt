package com.solrorex.keeping.ui.magiclink.magiclinksent

import com.nhaarman.triad.q

/**
 * Holds only the triad that MagicLinkSentPresenter calls goBack on.
 */
class MagicLinkSentComponent(
  val triad: q
)
