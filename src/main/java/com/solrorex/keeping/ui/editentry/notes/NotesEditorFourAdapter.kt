/*
 * Backs NotesEditor with a TimesEntryEditor, writing notes straight through and reading them from
 * its observed state. distinctUntilChanged drops emissions where other fields changed but the
 * notes did not.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.solrorex.keeping.editing.TimesEntryEditor
import io.reactivex.Observable

class NotesEditorFourAdapter(
    private val editor: TimesEntryEditor
) : NotesEditor {

  override fun updateNotes(notes: String) {
    editor.setNotes(notes)
  }

  override fun getNotesStatus(): Observable<String> {
    return editor.observe()
        .map { it.notes }
        .distinctUntilChanged()
  }
}
