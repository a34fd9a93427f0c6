/*
 * Carries the id of the entry whose timer resumeEntry restarts.
 */
package com.solrorex.keeping.timesheet.api

data class ResumeEntry(val id: Int)
