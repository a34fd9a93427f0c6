/*
 * Defines editing a break by duration: notes, accepted text and a stream of states.
 */
package com.solrorex.keeping.breakediting

import io.reactivex.Observable

interface HoursBreakEditor {
    fun setNotes(notes: String)
    fun setAcceptedText(acceptedText: String)
    fun getEditingBreak(): Observable<EditingHoursBreak>
}
