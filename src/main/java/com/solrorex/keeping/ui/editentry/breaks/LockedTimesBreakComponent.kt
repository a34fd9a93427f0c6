/*
 * Lists what LockedEditTimesBreakScreen reads: the times provider, alert provider, fixed notes
 * text and toolbar date text.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider

interface LockedTimesBreakComponent {
  val timesPresenter: EntryTimesProvider
  val entryAlertPresenter: EntryAlertProvider
  val notesTitle: String
  val toolbarPresenter: DateTextProvider
}
