/*
 * Implements the combined selection interface by forwarding reads and writes to a project store
 * and a task store.
 */
package com.solrorex.keeping.entry

import com.solrorex.keeping.projectselection2.SelectedProjectStore
import com.solrorex.keeping.selection.TaskSelectionStore
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import arrow.core.Option

class SelectionState(
    private val projectSelector: SelectedProjectStore,
    private val taskSelector: TaskSelectionStore,
) : SelectionInteractor2 {

    /**
     * Each observable is fetched once on first read and then reused, so every caller shares the
     * same stream.
     */
    private val selectedProjectDelegate by lazy { projectSelector.getSelectedProjectObservable() }
    private val selectedTaskDelegate by lazy { taskSelector.selection() }

    override val selectedProject: Observable<Option<Project>>
        get() = selectedProjectDelegate

    override val selectedTask: Observable<Option<TaskSummary>>
        get() = selectedTaskDelegate

    /**
     * Writes go straight to the stores. The new value reaches subscribers only through those
     * stores' observables.
     */
    override fun setProject(project: Project) {
        projectSelector.selectProject(project)
    }

    override fun setSelectedTask(task: TaskSummary) {
        taskSelector.selectTask(task)
    }
}
