/*
 * Converts each CharSequence emitted by an Rx stream into a String.
 */
package com.solrorex.keeping.ui.createclient

import io.reactivex.functions.Function

internal object CharSequenceToString : Function<CharSequence, String> {

    override fun apply(it: CharSequence): String {
        return it.toString()
    }
}
