/*
 * Identifies by id the single entry to delete.
 */
package com.solrorex.keeping.timesheet.api

data class DeleteEntry(
    val id: Int
)
