/*
 * Screen for picking a task within an organisation and an optional project. It builds the
 * presenter and acts as its Listener, turning callbacks into navigation and handing the chosen
 * TaskSummary to resultListener. The screen component is built lazily on first use, so
 * applicationComponent must be available by then.
 */
package com.solrorex.keeping.ui.selecttask

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class SelectTaskScreen(
        private val authToken: AuthToken,
        private val organisation: Organisation,
        private val project: Project?,
        private val resultListener: (TaskSummary) -> Unit)
    : KeepingScreen<ScreenComponent>(), SelectTaskPresenter.Listener {

    private val viewFactory: Background = ColorBackground(ColorIds.background)

    override val layoutId: Int = LayoutIds.screen_selecttask

    private val componentLazy = lazy {
        // Built once, on the first component() call, and then shared by the presenter and every
        // callback.
        applicationComponent.selectTaskScreen(authToken, organisation, project)
    }

    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
        return when (viewId) {
            // Only selectTaskView is handled; any other view id makes error throw
            // IllegalStateException.
            ViewIds.selectTaskView -> SelectTaskPresenter(
                    organisationInteractor = component().organisationInteractor,
                    filteredTasksInteractor = component().filteredTasksInteractor,
                    listener = this@SelectTaskScreen
            )
            else -> error("Unknown view")
        }
    }

    override val background: Background get() = viewFactory

    /**
     * The task is handed to resultListener before component().triad.goBack() runs.
     */
    override fun onTaskSelected(task: TaskSummary) {
        resultListener(task)
                .also { component().triad.goBack() }
    }

    override fun createTaskClicked(query: String) {
        // The lambda receives the newly created task once creation finishes.
        component().appNavigator.createTaskAndOpen(query, authToken, organisation) {
            // Drop every screen above this one from the backstack
            val triad = component().triad
            // With backstack [A, this, C, D], indexOf gives 1 and take(2) keeps [A, this], so this
            // screen ends up on top.
            triad.goBackTo(triad.backstack.take(triad.backstack.indexOf(this) + 1))
            // Unlike onTaskSelected, this screen stays open after handing over the new task.
            resultListener(it)
        }

    }

    override fun onCancelled() {
        // Cancelling only pops this screen; resultListener is never called.
        component().triad.goBack()
    }

    private fun component() = componentLazy.value
}
