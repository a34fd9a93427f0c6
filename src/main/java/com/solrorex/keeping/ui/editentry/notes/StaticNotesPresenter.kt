package com.solrorex.keeping.ui.editentry.notes

import com.nhaarman.triad.e_2

class StaticNotesPresenter(
    private val notes: String?
) : e_2<NotesView>(), NotesPresenter {

  override fun c(container: NotesView) {
    container.disable()
    // Null or blank notes hide the field instead of showing an empty disabled box.
    if (notes != null && !notes.isBlank()) {
      container.setNotes(notes)
    } else {
      container.hide()
    }
  }
}
