/*
 * Read-only screen for an hours entry. It uses the same layout and hours slot as
 * EditHoursEntryScreen, but fills the views with text presenters built from the component's
 * values. Only cancel, from the toolbar or the entry view, and reference clicks reach the
 * Listener; there are no save, delete, project or task callbacks. The toolbar is always shown in
 * EditingTimeEntry mode.
 */
package com.solrorex.keeping.ui.editentry.edithoursentry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.ui.editentry.CancellableEditEntryPresenter
import com.solrorex.keeping.ui.editentry.ColorRes
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.editentry.LayoutRes
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertPresenter
import com.solrorex.keeping.ui.editentry.hours.HoursTextPresenter
import com.solrorex.keeping.ui.editentry.notes.StaticNotesPresenter
import com.solrorex.keeping.ui.editentry.project.ProjectTextPresenter
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesPresenter
import com.solrorex.keeping.ui.editentry.task.TaskTextAction
import com.solrorex.keeping.ui.editentry.toolbar.EntryToolbarPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

/**
 * Uses the same view ids as EditHoursEntryScreen, so the shared layout works with either screen.
 * Only the presenters behind those ids differ.
 */
class LockedEditHoursEntryScreen(
        private val component: EditHoursEntryDependencies,
        private val listener: Listener
) : KeepingScreen<Any>() {

    override val layoutId = LayoutRes.screen_editentry

    override val background = ColorBackground(ColorRes.white)

    /**
     * Inflates exactly like EditHoursEntryScreen, so the read-only hours view gets the same slot
     * as the editable one.
     */
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        // The shared entry layout gets the hours input in its times slot.
        val timesStub = view.findViewById<ViewStub>(EditEntryResourceIds.timesStub)
        timesStub.layoutResource = LayoutRes.view_editentry_hours
        timesStub.inflate()

        return view
    }

    /**
     * Any id without a branch throws IllegalStateException, as in the editable screen.
     */
    override fun Any.createPresenter(id: Int): Presenter<*> = when (id) {
        EditEntryResourceIds.toolbar -> EntryToolbarPresenter(EntryType.EditingTimeEntry, component.toolbarProvider(), object : EntryToolbarPresenter.EntryToolbarListener {
            override fun onUpClicked() {
                listener.onCancelRequested()
            }
        })

        EditEntryResourceIds.alertTV -> EntryAlertPresenter(component.entryAlertProvider())

        // Gets only the settings and references from the component and reports cancel. No save or
        // delete action is wired for this view.
        EditEntryResourceIds.entryView ->
            CancellableEditEntryPresenter(component.projectsTasksSettingsProvider(), component.externalReferencesEditor(), object : CancellableEditEntryPresenter.CancelListener {
                override fun onCancelClicked() = listener.onCancelRequested()
            })

        // Project and task views show fixed text taken from component.deleteLabel() and
        // component.saveLabel() respectively; they have no click listener.
        EditEntryResourceIds.projectView -> ProjectTextPresenter(component.deleteLabel())

        EditEntryResourceIds.taskView -> TaskTextAction(component.saveLabel())

        EditEntryResourceIds.notesView -> StaticNotesPresenter(component.entryTitle())

        // Shares the externalReferencesEditor object with the entry view presenter, and reference
        // clicks are passed on unchanged.
        EditEntryResourceIds.externalReferencesView -> ExternalReferencesPresenter(component.externalReferencesEditor(), object : ExternalReferencesPresenter.ExternalReferenceListener {
            override fun onReferenceClicked(externalReference: ExternalReference) = listener.onReferenceClicked(externalReference)
        })

        EditEntryResourceIds.hoursView -> HoursTextPresenter(component.hoursProvider())
        else -> throw IllegalStateException("Unknown view")
    }

    /**
     * Only the two events this screen can produce: cancel and reference clicks.
     */
    interface Listener {
        fun onCancelRequested()
        fun onReferenceClicked(externalReference: ExternalReference)
    }

}
