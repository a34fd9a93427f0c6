/*
 * Connects a NotesView to a NotesEditor in both directions: editor notes are shown on the main
 * thread, and user edits are sent back. Because the view fills only a blank field, the echo of an
 * edit does not overwrite what the user is typing.
 */
package com.solrorex.keeping.ui.editentry.notes

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class NotesBinder(
    private val notesEditor: NotesEditor
) : BasePresenter<NotesView>(), NotesPresenter {

  private val disposables = CompositeDisposable()

  override fun onDetach() {
    disposables.clear()
  }

  override fun onAttach(container: NotesView) {
    val disposable1 = notesEditor.getNotesStatus()
        .observeOn(mainThread())
        .subscribe {
          this.container?.setNotes(it)
        }

    disposables += disposable1

    val disposable2 = container.notesChanges
        .subscribe {
          notesEditor.updateNotes(it)
        }

    disposables += disposable2
  }
}
