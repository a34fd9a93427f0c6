/*
 * Casts StopSuccessFilter output to EntriesState.Loaded; any other value throws
 * ClassCastException.
 */
package com.solrorex.keeping.entries

import io.reactivex.functions.Function

internal object StopSuccessMapper : Function<Any, EntriesState.Loaded> {
    override fun apply(t: Any): EntriesState.Loaded {
        return t as EntriesState.Loaded
    }
}
