/*
 * Backs NotesEditor with an EditingHoursInput, setting notes on it and reading them from each
 * observed entry. Consecutive equal values are dropped.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.solrorex.keeping.edithours.EditingHoursInput
import io.reactivex.Observable

class NotesEditorThreeAdapter(
    private val editor: EditingHoursInput
) : NotesEditor {

  override fun updateNotes(notes: String) {
    editor.setNotes(notes)
  }

  override fun getNotesStatus(): Observable<String> {
    return editor.observeEntry()
        .map { it.notes }
        .distinctUntilChanged()
  }
}
