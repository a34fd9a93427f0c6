/*
 * Exposes a stream of hours text states that hours presenters render into a display.
 */
package com.solrorex.keeping.ui.editentry.hours

import io.reactivex.Observable

interface EntryHoursProvider {

  val entryHours: Observable<EntryHours>
}
