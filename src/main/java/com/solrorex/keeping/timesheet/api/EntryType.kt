/*
 * Two-valued classification of entries into work and breaks.
 */
package com.solrorex.keeping.timesheet.api

enum class EntryType {
    Work, Break
}
