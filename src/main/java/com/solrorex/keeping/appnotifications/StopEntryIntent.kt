/*
 * Reads a stop-entry request from an Intent in the same way as the resume-entry readers: the
 * stop_entry action check, the organisation, user and entry ids, and the date.
 */
package com.solrorex.keeping.appnotifications

import android.content.Intent
import org.joda.time.LocalDate

val Intent.stopEntryOrganisationId: Int?
    get() {
        return this.readOrganisationId
    }

val Intent.stopEntryUserId: Int?
    get() {
        return this.readUserId
    }

val Intent.stopEntryEntryId: Int?
    get() {
        return this.readEntryId
    }

val Intent.stopEntryDate: LocalDate?
    get() {
        return parseDate()
    }

val Intent.isStopEntry: Boolean
    get() {
        return isStopEntryAction
    }

private val Intent.isStopEntryAction: Boolean
    get() {
        return action == "stop_entry"
    }

/**
 * Private top-level declarations are visible only inside their file, so these helpers share names
 * with the resume-entry ones without clashing. Here too, -1 means a missing id and reads as null.
 */
private val Intent.readUserId: Int?
    get() {
        val id = this.getIntExtra("user_id", -1)
        return if (id == -1) {
            null
        } else {
            id
        }
    }

private val Intent.readEntryId: Int?
    get() {
        val entryId = this.getIntExtra("entry_id", -1)
        return if (entryId == -1) {
            null
        } else {
            entryId
        }
    }

/**
 * A missing date gives null; malformed text makes Joda throw IllegalArgumentException.
 */
private fun Intent.parseDate(): LocalDate? {
    val date = this.getStringExtra("date") ?: return null
    return LocalDate.parse(date)
}

private val Intent.readOrganisationId: Int?
    get() {
        val id = this.getIntExtra("organisation_id", -1)
        return if (id == -1) {
            null
        } else {
            id
        }
    }
