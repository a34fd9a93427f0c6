/*
 * Supplies everything EditTimesBreakScreen needs to build presenters for an editable times break:
 * the toolbar type and date text, the times selector and display provider, the notes editor, the
 * alert, the commit label, the save source, the entry action and the isEditing flag.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.TimesSelector
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType

interface TimesBreakComponent {
  val toolbarMode: EntryType
  val timesState: TimesSelector
  val timesPresenter: EntryTimesProvider
  val notesPresenter: NotesEditor
  val entryAlertPresenter: EntryAlertProvider
  val toolbarPresenter: DateTextProvider
  val commitPresenter: CommitButtonStatusProvider
  val deletePresenter: CanSaveSource
  /**
   * Together with isEditing, deletePresenter and commitPresenter, this goes straight into
   * BreaksPresenter.
   */
  val entryPresenter: EditEntryAction
  val isEditing: Boolean
}
