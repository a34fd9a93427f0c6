/*
 * Maps each back-button click to GO_BACK in MagicLinkView's merged click stream.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import io.reactivex.functions.Function

object BackClickMapper : Function<Unit, MagicLinkAction> {
    override fun apply(it: Unit): MagicLinkAction {

        return MagicLinkAction.GO_BACK
    }
}
