/*
 * Shows fixed notes read-only: the field is disabled, then filled when the notes hold non-blank
 * text.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.nhaarman.triad.BasePresenter

class StaticNotesPresenter(
    private val notes: String?
) : BasePresenter<NotesView>(), NotesPresenter {

  override fun onAttach(container: NotesView) {
    container.disable()
    // null, "" or "  " all hide the view instead of showing an empty disabled field.
    if (notes != null && !notes.isBlank()) {
      container.setNotes(notes)
    } else {
      container.hide()
    }
  }
}
