/*
 * Maps each password-button click to USE_PASSWORD in MagicLinkView's merged click stream.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import io.reactivex.functions.Function

object PasswordClickMapper : Function<Unit, MagicLinkAction> {
    override fun apply(it: Unit): MagicLinkAction {

        return MagicLinkAction.USE_PASSWORD
    }
}
