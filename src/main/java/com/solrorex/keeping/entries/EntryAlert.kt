/*
 * Pairs an alert kind with a resolved flag. The flag is private, read through isResolved, and
 * still takes part in data-class equality.
 */
package com.solrorex.keeping.entries

data class EntryAlert constructor(val type: AlertType, private val resolved: Boolean) {
    enum class AlertType {
        Overlaps,
        StoppedByStartingOnOtherDate,
        StoppedByChangingSetting,
        EntryStillRunning
    }

    val isResolved: Boolean
        get() = resolved
}
