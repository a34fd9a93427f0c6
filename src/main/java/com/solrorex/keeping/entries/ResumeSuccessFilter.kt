package com.solrorex.keeping.entries

import f.b.v.i_2

/**
 * Passes only EntriesState.Loaded values; null fails because an is-check on null is false.
 */
internal object ResumeSuccessFilter : i_2<Any> {
    override fun a(t: Any?): Boolean {
        return t is EntriesState.Loaded
    }
}
