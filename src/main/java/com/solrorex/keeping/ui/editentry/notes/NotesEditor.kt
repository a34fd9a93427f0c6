/*
 * Adapts an entry or break editor for reading and writing notes through NotesBinder.
 */
package com.solrorex.keeping.ui.editentry.notes

import io.reactivex.Observable

interface NotesEditor {

  fun updateNotes(notes: String)

  fun getNotesStatus(): Observable<String>
}
