/*
 * Value type for an alert holding an id, title, text and time, where equality and hashing cover
 * all four fields.
 */
package com.solrorex.keeping.appnotifications

import org.joda.time.DateTime

class AlertNotification(
    val notificationId: Int,
    val contentTitle: String,
    val contentText: String,
    val date: DateTime
) : AppNotification() {

    /**
     * Title and text are left out here, so two alerts that are not equal can print the same.
     */
    override fun toString(): String {
        return "AlertNotification(id=$notificationId, date=$date)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertNotification) return false

        if (notificationId != other.notificationId) return false
        if (contentTitle != other.contentTitle) return false
        if (contentText != other.contentText) return false
        return date == other.date
    }

    /**
     * Folds the same four fields that equals compares with the 31 multiplier, so equal alerts
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = notificationId
        result = 31 * result + contentTitle.hashCode()
        result = 31 * result + contentText.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }
}
