/*
 * Lets only EntriesState.Loaded values through, for resuming entries by id.
 */
package com.solrorex.keeping.entries

import io.reactivex.functions.Predicate

internal object ResumeSuccessFilter : Predicate<Any> {
    override fun test(t: Any): Boolean {
        return t is EntriesState.Loaded
    }
}
