/*
 * Reads a resume-entry request from an Intent: the action check, the organisation, user and entry
 * ids, and the date, each exposed as a public extension property backed by private helpers.
 */
package com.solrorex.keeping.appnotifications

import android.content.Intent
import org.joda.time.LocalDate

val Intent.resumeEntryOrganisationId: Int?
    get() {
        return this.readOrganisationId
    }

val Intent.resumeEntryUserId: Int?
    get() {
        return this.readUserId
    }

val Intent.resumeEntryEntryId: Int?
    get() {
        return this.readEntryId
    }

val Intent.resumeEntryDate: LocalDate?
    get() {
        return parseDate()
    }

val Intent.isResumeEntry: Boolean
    get() {
        return isResumeEntryAction
    }

private val Intent.isResumeEntryAction: Boolean
    get() {
        // A null or any other action gives false.
        return action == "resume_entry"
    }

private val Intent.readEntryId: Int?
    get() {
        // -1 is the default for a missing extra, so an absent id and an id really equal to -1 both
        // read as null.
        val entryId = this.getIntExtra("entry_id", -1)
        return if (entryId == -1) {
            null
        } else {
            entryId
        }
    }

private val Intent.readUserId: Int?
    get() {
        val id = this.getIntExtra("user_id", -1)
        return if (id == -1) {
            null
        } else {
            id
        }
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

/**
 * A missing date gives null. Present text goes to Joda's ISO local-date parser, which throws
 * IllegalArgumentException on malformed input.
 */
private fun Intent.parseDate(): LocalDate? {
    val date = this.getStringExtra("date") ?: return null
    return LocalDate.parse(date)
}
