/*
 * Models whether an entry is valid: Valid is a single object, and Invalid carries a list of
 * reasons.
 */
package com.solrorex.keeping.entry

sealed class EntryValidity {

    data class Invalid(val reasons: List<InvalidReason>) : EntryValidity() {
        @Suppress("unused")
        enum class InvalidReason {
            MissingProject,
            MissingTask,
            MissingEndTime,
            OngoingInFuture,
        }
    }

    object Valid : EntryValidity() {

        override fun toString(): String = "Valid"
    }
}
