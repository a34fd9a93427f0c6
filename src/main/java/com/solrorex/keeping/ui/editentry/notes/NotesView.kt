/*
 * Notes field contract: disable, fill or hide the field, and stream user edits.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface NotesView : Container {

  fun disable()

  val notesChanges: Observable<String>

  fun setNotes(notes: String?)

  fun hide()
}
