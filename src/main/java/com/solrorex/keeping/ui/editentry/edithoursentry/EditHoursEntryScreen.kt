package com.solrorex.keeping.ui.editentry.edithoursentry

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.ui.editentry.ColorRes
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.editentry.LayoutRes
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertPresenter
import com.solrorex.keeping.ui.editentry.hours.EntryHoursPresenter
import com.solrorex.keeping.ui.editentry.notes.NotesBinder
import com.solrorex.keeping.ui.editentry.project.ProjectPresenter
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesPresenter
import com.solrorex.keeping.ui.editentry.task.TaskPresenter
import com.solrorex.keeping.ui.editentry.toolbar.EntryToolbarPresenter
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

/**
 * Editable hours-entry screen. It inflates the shared entry layout with the hours input in its
 * times slot. Each view id is then mapped to a presenter built from the component, and view events
 * are routed to this screen's Listener.
 */
class EditHoursEntryScreen(
        component: EditHoursEntryComponent,
        listener: Listener
) : KeepingScreen<Any>() {

    /**
     * Assigned once in init from constructor values and constants. They are read through the
     * layoutId and background getters.
     */
    private val layoutResId: Int
    private val backgroundColor: ColorBackground
    private val component: EditHoursEntryComponent
    private val listener: Listener

    interface Listener {
        fun onDeleteRequested()
        fun onSaveRequested()
        fun onCancelRequested()
        fun onTaskClicked()
        fun onProjectClicked()
        fun onReferenceClicked(externalReference: ExternalReference)
    }

    init {
        this.component = component
        this.listener = listener
        this.layoutResId = LayoutRes.screen_editentry
        this.backgroundColor = ColorBackground(ColorRes.white)
    }

    override val layoutId: Int get() {
        return layoutResId
    }

    /**
     * Inflates without attaching to the parent (attachToRoot false); the caller adds the returned
     * view itself.
     */
    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

        // The shared entry layout gets the hours input in its times slot.
        val timesStub = view.findViewById<ViewStub>(EditEntryResourceIds.timesStub)
        // layoutResource must be set before inflate(). A ViewStub inflates only once because it
        // removes itself from its parent, so calling createView again on the same view would fail.
        timesStub.layoutResource = LayoutRes.view_editentry_hours
        timesStub.inflate()

        return view
    }

    override val background: ColorBackground get() {
        return backgroundColor
    }

    /**
     * Called with the id of each presenter-backed view in the layout. Any id not listed here
     * throws IllegalStateException, so a new presenter view in the layout needs a branch. Each
     * call builds a new presenter, but presenters built from the same getter share the component's
     * object.
     */
    override fun Any.createPresenter(id: Int): Presenter<*> = when (id) {
        // The toolbar's up button is handled as cancel, the same as the entry view's cancel.
        EditEntryResourceIds.toolbar -> EntryToolbarPresenter(component.getToolbarMode(),
                component.getToolbarPresenter(), object : EntryToolbarPresenter.EntryToolbarListener {
            override fun onUpClicked() {
                listener.onCancelRequested()
            }
        })
        EditEntryResourceIds.alertTV -> EntryAlertPresenter(component.getEntryAlertPresenter())
        // Gets the editing flag, the delete action, the save source, the commit status and the
        // references editor from the component. Its three callbacks pass straight through to the
        // same-named screen Listener methods.
        EditEntryResourceIds.entryView -> EditHoursEntryPresenter(component.isEditing(), component.getTimesPresenter(), component.getEntryPresenter(), component.getCommitStatusProvider(), component.getEntryDeleterProvider(), component.getReferencesPresenter(), object : EditHoursEntryPresenter.EditHoursEntryListener {
            override fun onDeleteRequested() {
                listener.onDeleteRequested()
            }

            override fun onSaveRequested() {
                listener.onSaveRequested()
            }

            override fun onCancelRequested() {
                listener.onCancelRequested()
            }
        })
        // Project and task selection only report clicks here; the actual picking is left to the
        // screen's listener.
        EditEntryResourceIds.projectView -> ProjectPresenter(component.getProjectPresenter(), object : ProjectPresenter.ProjectPresenterListener {
            override fun onSelectProjectRequested() {
                listener.onProjectClicked()
            }
        })
        EditEntryResourceIds.taskView -> TaskPresenter(component.getTaskPresenter(), object : TaskPresenter.TaskPresenterListener {
            override fun selectTaskRequested() {
                listener.onTaskClicked()
            }
        })
        EditEntryResourceIds.notesView -> NotesBinder(component.getNotesPresenter())
        EditEntryResourceIds.externalReferencesView -> ExternalReferencesPresenter(component.getReferencesPresenter(), object : ExternalReferencesPresenter.ExternalReferenceListener {
            override fun onReferenceClicked(externalReference: ExternalReference) {
                listener.onReferenceClicked(externalReference)
            }
        })
        // Display and input share the component's editor: text passed to the hours listener
        // changes the entry that the hours stream reports.
        EditEntryResourceIds.hoursView -> EntryHoursPresenter(component.getHoursPresenter(),
                component.getHoursListener())
        else -> throw IllegalStateException("Unknown view")
    }
}
