/*
 * Builds the read-only variant of the time-entry screen from an EditTimesEntryState. It uses the
 * same layout and times stub as the editable screen. Project, task, notes and times go through
 * text or display presenters that have no selection callbacks. Only two events leave the screen
 * through LockedEditTimesEntryListener: a reference click, and onDeleteRequested, which both the
 * toolbar up button and the form's cancel call. An unhandled view id throws an
 * IllegalStateException.
 */
package com.solrorex.keeping.ui.editentry.edittimesentry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.ui.editentry.ColorRes
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.editentry.LayoutRes
import com.solrorex.keeping.ui.editentry.CancellableEditEntryPresenter
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertPresenter
import com.solrorex.keeping.ui.editentry.notes.StaticNotesPresenter
import com.solrorex.keeping.ui.editentry.project.ProjectTextPresenter
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesPresenter
import com.solrorex.keeping.ui.editentry.task.TaskTextAction
import com.solrorex.keeping.ui.editentry.times.DisplayEditTimesPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryToolbarPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class LockedEditTimesEntryScreen(
        private val component: EditTimesEntryState,
        private val listener: LockedEditTimesEntryListener
) : KeepingScreen<Any>() {

    /**
     * This is the same layout as EditTimesEntryScreen, so the view ids handled in createPresenter
     * match those of the editable screen.
     */
    override val layoutId: Int = LayoutRes.screen_editentry
    override val background: ColorBackground = ColorBackground(ColorRes.white)

    /**
     * Inflation follows the editable screen exactly, so timesView exists even though its presenter
     * here only displays values.
     */
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        view.findViewById<ViewStub>(EditEntryResourceIds.timesStub).apply {
            layoutResource = LayoutRes.view_editentry_times
            inflate()
        }
        return view
    }

    override fun Any.createPresenter(viewId: Int): Presenter<*> {
        return when (viewId) {
            // The entry type is fixed to EditingTimeEntry instead of being read from the state.
            EditEntryResourceIds.toolbar -> {
                EntryToolbarPresenter(
                        EntryType.EditingTimeEntry,
                        component.dateTextProvider,
                        object : EntryToolbarPresenter.EntryToolbarListener {
                            // Up reports onDeleteRequested, because the listener has no cancel
                            // method; callers treat it as the screen's only way out besides
                            // reference clicks.
                            override fun onUpClicked() {
                                listener.onDeleteRequested()
                            }
                        }
                )
            }
            EditEntryResourceIds.entryView -> {
                // No saver, deleter or commit-button provider is passed, so this form has no way
                // to save or delete; cancel is its only action.
                CancellableEditEntryPresenter(
                        component.projectsTasksSettingsProvider,
                        component.externalReferencesEditor,
                        object : CancellableEditEntryPresenter.CancelListener {
                            override fun onCancelClicked() {
                                listener.onDeleteRequested()
                            }
                        }
                )
            }
            // No listener is attached, so tapping the project cannot ask for a different project.
            EditEntryResourceIds.projectView -> {
                ProjectTextPresenter(
                        component.projectName
                )
            }
            // The task gets no listener either, so it cannot be changed from this screen.
            EditEntryResourceIds.taskView -> {
                TaskTextAction(
                        component.taskName
                )
            }
            // Notes come from component.description and are shown without an editor, unlike
            // NotesBinder on the editable screen.
            EditEntryResourceIds.notesView -> {
                StaticNotesPresenter(
                        component.description
                )
            }
            // References stay clickable here, using the same presenter and listener wiring as the
            // editable screen.
            EditEntryResourceIds.externalReferencesView -> {
                ExternalReferencesPresenter(
                        component.externalReferencesEditor,
                        object : ExternalReferencesPresenter.ExternalReferenceListener {
                            override fun onReferenceClicked(reference: ExternalReference) {
                                listener.onReferenceClicked(reference)
                            }
                        }
                )
            }
            EditEntryResourceIds.alertTV -> {
                EntryAlertPresenter(
                        component.entryAlertProvider
                )
            }
            // Gets only entryTimesProvider and no timesSelector, so the times are shown but cannot
            // be picked.
            EditEntryResourceIds.timesView -> {
                DisplayEditTimesPresenter(
                        component.entryTimesProvider
                )
            }
            else -> error("Unknown view")
        }
    }

    /**
     * Only these two callbacks exist, which is why both up and cancel are routed to
     * onDeleteRequested.
     */
    interface LockedEditTimesEntryListener {
        fun onDeleteRequested()
        fun onReferenceClicked(externalReference: ExternalReference)
    }

}
