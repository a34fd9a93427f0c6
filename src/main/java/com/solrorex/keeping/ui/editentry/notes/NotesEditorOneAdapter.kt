/*
 * Backs NotesEditor with a HoursBreakEditor: notes are set on the editor and read back from each
 * editing break. Values are deduplicated, so only changes to the text reach the view.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.solrorex.keeping.breakediting.EditingHoursBreak
import com.solrorex.keeping.breakediting.HoursBreakEditor
import io.reactivex.Observable

class NotesEditorOneAdapter(
    private val editor: HoursBreakEditor
) : NotesEditor {

  override fun updateNotes(notes: String) {
    editor.setNotes(notes)
  }

  override fun getNotesStatus(): Observable<String> {
    return editor.getEditingBreak()
        .map(EditingHoursBreak::notes)
        .distinctUntilChanged()
  }
}
