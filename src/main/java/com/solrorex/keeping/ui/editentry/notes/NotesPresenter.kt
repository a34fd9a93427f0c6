/*
 * Shared presenter type for a NotesView, implemented by the editable NotesBinder and the read-only
 * StaticNotesPresenter.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.nhaarman.triad.Presenter

interface NotesPresenter : Presenter<NotesView>
