/*
 * Describes what the entry alert area shows: a locked notice, or an alert carrying one of several
 * reasons. Alert and DifferentTimeZone compare by value through hand-written equals and hashCode,
 * so two instances built from the same reason or the same zones are equal. The other cases are
 * singleton objects, each equal only to itself.
 */
package com.solrorex.keeping.ui.editentry.entryalert

import org.joda.time.DateTimeZone

sealed class AlertMessage {
    object Locked : AlertMessage()

    class Alert(val reason: AlertReason) : AlertMessage() {

        override fun hashCode(): Int {
            return reason.hashCode()
        }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            else -> other is Alert && this.reason == other.reason
        }

        override fun toString(): String {
            return "Alert(reason=$reason)"
        }

        sealed class AlertReason {
            object Overlap : AlertReason()
            object EntryStillRunning : AlertReason()
            object StoppedByStartingOnOtherDate : AlertReason()
            object StoppedByStoppingOnOtherDate : AlertReason()
            class DifferentTimeZone(val local: DateTimeZone, val server: DateTimeZone) : AlertReason() {

                override fun hashCode(): Int {
                    var result = local.hashCode()
                    // The 31-multiplier combination makes the hash depend on both zones and on
                    // their order, so swapping local and server usually changes it.
                    result = 31 * result + server.hashCode()
                    return result
                }

                override fun equals(other: Any?): Boolean = when {
                    this === other -> true
                    else -> when {
                        other is DifferentTimeZone -> when {
                            this.local != other.local -> false
                            this.server != other.server -> false
                            else -> true
                        }
                        else -> false
                    }
                }

                override fun toString(): String {
                    return "DifferentTimeZone(local=$local, server=$server)"
                }
            }

            object LargeTimeOffset : AlertReason()
        }
    }
}
