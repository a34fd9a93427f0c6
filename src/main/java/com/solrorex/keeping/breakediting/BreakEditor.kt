/*
 * Defines editing a break by start and end times and notes, and exposes the resulting editing
 * state as a stream.
 */
package com.solrorex.keeping.breakediting

import io.reactivex.Observable
import org.joda.time.LocalTime

interface BreakEditor {
    fun setNotes(notes: String)
    fun setEndTime(endTime: LocalTime?)
    fun setStartTime(startTime: LocalTime?)
    val status: Observable<EditingTimesBreak>
}
