/*
 * Passes only EntriesState.Loaded values, used when stopping entries by id.
 */
package com.solrorex.keeping.entries

import io.reactivex.functions.Predicate

internal object StopSuccessFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return t is EntriesState.Loaded
    }
}
