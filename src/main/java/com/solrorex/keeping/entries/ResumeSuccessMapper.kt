package com.solrorex.keeping.entries

import f.b.v.h_2

/**
 * Casts without checking; any other value, including null, throws. Use only after
 * ResumeSuccessFilter.
 */
internal object ResumeSuccessMapper : h_2<Any, EntriesState.Loaded> {
    override fun a(t: Any?): EntriesState.Loaded {
        return t as EntriesState.Loaded
    }
}
