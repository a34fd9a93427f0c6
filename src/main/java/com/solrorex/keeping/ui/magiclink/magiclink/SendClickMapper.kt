/*
 * Maps each send-button click to SEND_MAGIC_LINK in MagicLinkView's merged click stream.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import io.reactivex.functions.Function

object SendClickMapper : Function<Unit, MagicLinkAction> {
    override fun apply(it: Unit): MagicLinkAction {

        return MagicLinkAction.SEND_MAGIC_LINK
    }
}
