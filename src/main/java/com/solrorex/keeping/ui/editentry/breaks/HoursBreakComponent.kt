/*
 * Supplies everything EditHoursBreakScreen needs to build presenters for an editable hours break:
 * the toolbar type and date text, the alert, the hours display and edit state, the notes editor,
 * the commit label, the save source, the entry action and the isEditing flag.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.hours.HoursEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType

interface HoursBreakComponent {
  val toolbarMode: EntryType
  val notesPresenter: NotesEditor
  val entryAlertPresenter: EntryAlertProvider
  val hoursPresenter: EntryHoursProvider
  val hoursState: HoursEditor
  val commitPresenter: CommitButtonStatusProvider
  val toolbarPresenter: DateTextProvider
  val deletePresenter: CanSaveSource
  /**
   * With isEditing, commitPresenter and deletePresenter, this is passed straight into
   * BreaksPresenter.
   */
  val entryPresenter: EditEntryAction
  val isEditing: Boolean
}
