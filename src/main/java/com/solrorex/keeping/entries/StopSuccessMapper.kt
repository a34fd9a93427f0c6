package com.solrorex.keeping.entries

import f.b.v.h_2

/**
 * Casts without checking and throws on anything else, null included. Use only after
 * StopSuccessFilter.
 */
internal object StopSuccessMapper : h_2<Any, EntriesState.Loaded> {
    override fun a(t: Any?): EntriesState.Loaded {
        return t as EntriesState.Loaded
    }
}
