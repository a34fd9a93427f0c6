/*
 * Android view for the notes field, driven by notes presenters through NotesView. setNotes only
 * fills a blank field, so text the user has typed is not overwritten by updates from the editor.
 * notesChanges drops the initial value so that only real edits are reported.
 */
package com.solrorex.keeping.ui.editentry.notes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.jakewharton.rxbinding3.widget.textChanges
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable

class EntryNotesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
)
  : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), NotesView {

  override fun disable() {
    findViewById<EditText>(EditEntryResourceIds.descriptionET).isEnabled = false
  }

  fun getNotes(): String? {
    return findViewById<EditText>(EditEntryResourceIds.descriptionET)?.text?.toString()
  }

  override fun setNotes(notes: String?) {
    // For example, an empty field given "Call" shows "Call", but a field holding "Ca" ignores it.
    if (findViewById<EditText>(EditEntryResourceIds.descriptionET).text.isNullOrBlank()) {
      findViewById<EditText>(EditEntryResourceIds.descriptionET).setText(notes)
    }
  }

  override fun hide() {
    visibility = View.GONE
  }

  override val notesChanges: Observable<String> by lazy {
    findViewById<EditText>(EditEntryResourceIds.descriptionET).textChanges()
        .skip(1)
        .map(CharSequence::toString)
  }
}
