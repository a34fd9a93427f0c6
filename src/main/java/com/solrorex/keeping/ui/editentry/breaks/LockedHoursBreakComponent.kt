/*
 * Lists what LockedEditHoursBreakScreen reads: alert and hours providers, the toolbar date text
 * and fixed notes text.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider

interface LockedHoursBreakComponent {
  val entryAlertPresenter: EntryAlertProvider
  val hoursPresenter: EntryHoursProvider
  val toolbarPresenter: DateTextProvider
  val notesTitle: String
}
