/*
 * Casts values already filtered by ResumeSuccessFilter to EntriesState.Loaded; other values throw
 * ClassCastException.
 */
package com.solrorex.keeping.entries

import io.reactivex.functions.Function

internal object ResumeSuccessMapper : Function<Any, EntriesState.Loaded> {
    override fun apply(t: Any): EntriesState.Loaded {
        return t as EntriesState.Loaded
    }
}
