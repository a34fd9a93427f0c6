/*
 * Builds a break screen whose hours can only be viewed. It inflates the shared break layout with
 * the hours layout in its stub. It then attaches display-only presenters: a toolbar fixed to
 * EditingBreak, static notes and hours text. The entry presenter hides the delete and commit
 * buttons, which leaves only cancel, and cancel, like up, is reported through onUpClicked.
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
import com.solrorex.keeping.ui.editentry.hours.HoursTextPresenter
import com.solrorex.keeping.ui.editentry.notes.StaticNotesPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryToolbarPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class LockedEditHoursBreakScreen(
  private val component: LockedHoursBreakComponent,
  private val listener: Listener
) : KeepingScreen<Any>() {
  override val layoutId: Int
    get() = LayoutRes.screen_editbreak

  override val background: ColorBackground = ColorBackground(ColorRes.white)

  override fun createView(container: ViewGroup): View {
    val view = LayoutInflater.from(container.context).inflate(layoutId, container, false)
    val timesStub = view.findViewById<ViewStub>(EditEntryResourceIds.timesStub)
    // The hours layout must be inflated here so the hours view exists for its presenter.
    timesStub.layoutResource = LayoutRes.view_editentry_hours
    timesStub.inflate()

    return view
  }

  /**
   * Any container id not matched below throws IllegalStateException.
   */
  override fun Any.createPresenter(id: Int): Presenter<*> = when (id) {
    // The entry type is fixed to EditingBreak instead of coming from the component.
    EditEntryResourceIds.toolbar -> EntryToolbarPresenter(EntryType.EditingBreak,
      component.toolbarPresenter, object : EntryToolbarPresenter.EntryToolbarListener {
      override fun onUpClicked() {
        listener.onUpClicked()
      }
    })
    EditEntryResourceIds.alertTV -> EntryAlertPresenter(component.entryAlertPresenter)
    // EditBreakPresenter takes no component data; it only hides the commit and delete buttons and
    // forwards cancel.
    EditEntryResourceIds.entryView -> EditBreakPresenter(
      object : EditBreakPresenter.Listener {
        override fun onCancelClicked() {
          listener.onUpClicked()
        }
      })
    // Notes show the fixed text from notesTitle rather than an editor.
    EditEntryResourceIds.notesView -> StaticNotesPresenter(component.notesTitle)
    EditEntryResourceIds.hoursView -> HoursTextPresenter(component.hoursPresenter)
    else -> throw IllegalStateException("Unknown view")
  }

  interface Listener {
    fun onUpClicked()
  }
}
