/*
 * Backs NotesEditor with a BreakEditor, sending notes to it and reading them from its status
 * stream. distinctUntilChanged keeps status updates with unchanged notes from reaching the view.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.breakediting.EditingTimesBreak
import io.reactivex.Observable

class NotesEditorTwoAdapter(
    private val editor: BreakEditor
) : NotesEditor {

  override fun updateNotes(notes: String) {
    editor.setNotes(notes)
  }

  override fun getNotesStatus(): Observable<String> {
    return editor.status
        .map(EditingTimesBreak::notes)
        .distinctUntilChanged()
  }
}
