/*
 * Sealed TimesheetDay subtype for hours entries, with a fallback toString.
 */
package com.solrorex.keeping.entries

sealed class HoursEntry : TimesheetDay() {

    override fun toString(): String {
        return "HoursEntry(id=$projectId, date=$date)"
    }
}
