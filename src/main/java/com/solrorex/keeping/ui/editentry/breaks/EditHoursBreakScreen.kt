/*
 * Builds the editable hours break screen. It inflates the shared break layout and fills its stub
 * with the hours editor. It then creates one presenter for each container id, using the objects
 * the component supplies. Toolbar up, cancel, save and delete callbacks all reach the screen's
 * Listener, and cancel is reported as up.
 */
package com.solrorex.keeping.ui.editentry.breaks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.solrorex.keeping.ui.editentry.ColorRes
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.editentry.LayoutRes
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertPresenter
import com.solrorex.keeping.ui.editentry.hours.EntryHoursPresenter
import com.solrorex.keeping.ui.editentry.notes.NotesBinder
import com.solrorex.keeping.ui.editentry.toolbar.EntryToolbarPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class EditHoursBreakScreen(
  private val component: HoursBreakComponent,
  private val listener: Listener
): KeepingScreen<Any>() {
  override val layoutId: Int
    get() = LayoutRes.screen_editbreak

  override val background: ColorBackground = ColorBackground(ColorRes.white)

  override fun createView(container: ViewGroup): View {
    val view = LayoutInflater.from(container.context).inflate(layoutId, container, false)
    // The hours layout replaces the stub inside the inflated view, so the hours view is already
    // part of the hierarchy returned below.
    val timesStub = view.findViewById<ViewStub>(EditEntryResourceIds.timesStub)
    timesStub.layoutResource = LayoutRes.view_editentry_hours
    timesStub.inflate()

    return view
  }

  /**
   * Maps each container id to a new presenter built from the component; any id not listed here
   * throws IllegalStateException, so every such container in the layout needs a branch.
   */
  override fun Any.createPresenter(id: Int): Presenter<*> = when (id) {
    EditEntryResourceIds.toolbar -> EntryToolbarPresenter(component.toolbarMode,
      component.toolbarPresenter,  object : EntryToolbarPresenter.EntryToolbarListener {
      override fun onUpClicked() {
        listener.onUpClicked()
      }
    })
    EditEntryResourceIds.alertTV -> EntryAlertPresenter(component.entryAlertPresenter)
    // The component's isEditing flag and its entry, delete and commit objects go to
    // BreaksPresenter in this exact order.
    EditEntryResourceIds.entryView ->
      BreaksPresenter(component.isEditing, component.entryPresenter, component.deletePresenter, component.commitPresenter,
        object : BreaksPresenter.Listener {
          // Cancel is reported as onUpClicked, so cancelling leaves the screen the same way as the
          // toolbar's up button.
          override fun onCancelClicked() {
            listener.onUpClicked()
          }
          override fun onEntryDeleted() {
            listener.onEntryDeleted()
          }
          override fun onEntrySaved() {
            listener.onEntrySaved()
          }
        })
    EditEntryResourceIds.notesView -> NotesBinder(component.notesPresenter)
    // The hours view gets both the display provider and the editable hours state.
    EditEntryResourceIds.hoursView -> EntryHoursPresenter(
      component.hoursPresenter, component.hoursState)
    else -> throw IllegalStateException("Unknown view")
  }

  interface Listener {
    fun onUpClicked()
    fun onEntrySaved()
    fun onEntryDeleted()
  }
}
