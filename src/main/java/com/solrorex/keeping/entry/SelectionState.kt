package com.solrorex.keeping.entry

import com.solrorex.keeping.projectselection2.SelectedProjectStore
import com.solrorex.keeping.selection.TaskSelectionStore
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import k.a.b.a_2

class SelectionState(
    private val projectSelector: SelectedProjectStore,
    private val taskSelector: TaskSelectionStore,
) : SelectionInteractor2 {

    /**
     * Read on first use only, so building this class does not touch the stores, and later reads
     * return the same Observable.
     */
    private val selectedProjectDelegate by lazy { projectSelector.selectedProjectObservable }
    private val selectedTaskDelegate by lazy { taskSelector.selection }

    override val selectedProject: Observable<a_2<Project>>
        get() = selectedProjectDelegate

    override val selectedTask: Observable<a_2<TaskSummary>>
        get() = selectedTaskDelegate

    /**
     * Forwards directly to the store.
     */
    override fun setProject(project: Project) {
        projectSelector.selectProject(project)
    }

    override fun setSelectedTask(task: TaskSummary) {
        taskSelector.selectTask(task)
    }
}
