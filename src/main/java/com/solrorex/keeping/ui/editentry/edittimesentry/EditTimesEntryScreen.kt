/*
 * Builds the editable time-entry screen. It inflates the shared edit-entry layout, fills its times
 * stub with the times view, and then gives each child view id its own presenter, fed from the
 * EditTimesEntryProviders component. Callbacks from those presenters are passed on as calls to one
 * EditTimesEntryListener, so project or task selection, reference clicks, save, delete and cancel
 * all leave the screen through it. Any view id that is not handled makes createPresenter throw an
 * IllegalStateException through error().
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
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertPresenter
import com.solrorex.keeping.ui.editentry.notes.NotesBinder
import com.solrorex.keeping.ui.editentry.project.ProjectPresenter
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesPresenter
import com.solrorex.keeping.ui.editentry.task.TaskPresenter
import com.solrorex.keeping.ui.editentry.times.EditTimesPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryToolbarPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class EditTimesEntryScreen(
        private val component: EditTimesEntryProviders,
        private val listener: EditTimesEntryListener
) : KeepingScreen<Any>() {

    /**
     * This layout id is the same one the locked variant uses; only the stub filled in createView
     * adds the times-specific part.
     */
    override val layoutId: Int = LayoutRes.screen_editentry
    override val background: ColorBackground = ColorBackground(ColorRes.white)

    /**
     * Inflates without attaching to parent, leaving that to the caller, and inflates the ViewStub
     * at once so views from view_editentry_times are in the hierarchy before any presenter is
     * looked up by id.
     */
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        view.findViewById<ViewStub>(EditEntryResourceIds.timesStub).apply {
            layoutResource = LayoutRes.view_editentry_times
            inflate()
        }
        return view
    }

    /**
     * Called once per view id; the Any receiver is not used in the body, and each call builds a
     * new presenter with new anonymous listeners.
     */
    override fun Any.createPresenter(viewId: Int): Presenter<*> {
        return when (viewId) {
            EditEntryResourceIds.toolbar -> {
                // The toolbar's entry type comes from component.mode, whereas the locked screen
                // always passes EditingTimeEntry.
                EntryToolbarPresenter(
                        component.mode,
                        component.dateTextProvider,
                        object : EntryToolbarPresenter.EntryToolbarListener {
                            override fun onUpClicked() {
                                // The toolbar up button reports onCancelRequested, the same call
                                // the form's cancel makes.
                                listener.onCancelRequested()
                            }
                        }
                )
            }
            EditEntryResourceIds.alertTV -> {
                EntryAlertPresenter(component.entryAlertProvider)
            }
            // component.isEditing is passed first, in the same slot where EditHoursEntryPresenter
            // takes its delete-enabled flag.
            EditEntryResourceIds.entryView -> {
                // The presenter's cancel, saved and deleted callbacks map to onCancelRequested,
                // onSaveRequested and onDeleteRequested, in that order.
                EditTimesEntryPresenter(
                        component.isEditing,
                        component.entryDeleter,
                        component.entrySaver,
                        component.commitButtonStatusProvider,
                        component.projectsTasksSettingsProvider,
                        component.externalReferencesEditor,
                        object : EditTimesEntryPresenter.Listener {
                            override fun onCancelClicked() {
                                listener.onCancelRequested()
                            }

                            override fun onEntrySaved() {
                                listener.onSaveRequested()
                            }

                            override fun onEntryDeleted() {
                                listener.onDeleteRequested()
                            }
                        }
                )
            }
            // The presenter reads the current project through selectedProjectProvider, while a tap
            // only reports onProjectClicked; choosing the project happens outside this screen.
            EditEntryResourceIds.projectView -> {
                ProjectPresenter(component.selectedProjectProvider,
                        object : ProjectPresenter.ProjectPresenterListener {
                            override fun onSelectProjectRequested() {
                                listener.onProjectClicked()
                            }
                        }
                )
            }
            // Task selection follows the same pattern as project: the value is read from
            // selectedTaskProvider, and a tap becomes onTaskClicked.
            EditEntryResourceIds.taskView -> {
                TaskPresenter(component.selectedTaskProvider,
                        object : TaskPresenter.TaskPresenterListener {
                            override fun selectTaskRequested() {
                                listener.onTaskClicked()
                            }
                        }
                )
            }
            // Notes get a binder with no listener, so notes edits go to notesEditor and never
            // reach EditTimesEntryListener.
            EditEntryResourceIds.notesView -> {
                NotesBinder(component.notesEditor)
            }
            // The same externalReferencesEditor instance is also handed to
            // EditTimesEntryPresenter, so both presenters work from one editor.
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
            // Times are editable here through timesSelector; the locked screen passes only
            // entryTimesProvider.
            EditEntryResourceIds.timesView -> {
                EditTimesPresenter(
                        component.timesSelector,
                        component.entryTimesProvider
                )
            }
            else -> error("Unknown view")
        }
    }

    /**
     * Defines every exit from the editable screen; each method is reached from exactly one
     * presenter callback above, except onCancelRequested, which is reached from two.
     */
    interface EditTimesEntryListener {
        fun onDeleteRequested()
        fun onReferenceClicked(externalReference: ExternalReference)
        fun onSaveRequested()
        fun onCancelRequested()
        fun onTaskClicked()
        fun onProjectClicked()
    }

}
