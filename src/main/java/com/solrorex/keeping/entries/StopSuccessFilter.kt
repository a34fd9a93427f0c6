package com.solrorex.keeping.entries

import f.b.v.i_2

/**
 * Same check as ResumeSuccessFilter: only EntriesState.Loaded passes, and null fails.
 */
internal object StopSuccessFilter : i_2<Any> {
    override fun a(t: Any?): Boolean {
        return t is EntriesState.Loaded
    }
}
