/*
 * Holds the Triad instance that the magic-link-sent presenter uses.
 */
package com.solrorex.keeping.ui.magiclink.magiclinksent

import com.nhaarman.triad.Triad

class MagicLinkSentComponent(
  val triad: Triad
)
