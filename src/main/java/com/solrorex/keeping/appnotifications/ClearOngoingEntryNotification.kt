/*
 * Carries only a notification id: two instances are equal exactly when their ids match, and the id
 * itself is the hash code.
 */
package com.solrorex.keeping.appnotifications

class ClearOngoingEntryNotification(val notificationId: Int) : AppNotification() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClearOngoingEntryNotification) return false

        if (notificationId != other.notificationId) return false

        return true
    }

    override fun hashCode(): Int {
        return notificationId
    }

    override fun toString(): String {
        return "ClearOngoingEntryNotification(id=$notificationId)"
    }
}
