/*
 * Hosts the create-task view and acts as its presenter's listener. It builds a component from the
 * auth token, organisation and initial name, then hands that component's model to the presenter
 * for createTaskView. Both creation and cancellation ask the navigator to go back; only creation
 * then passes the new task to resultListener.
 */
package com.solrorex.keeping.ui.createtask

import android.app.Activity
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.hideKeyboard
import com.solrorex.keeping.tasks.Task
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class CreateTaskScreen(
    private val initialName: String,
    private val authToken: AuthToken,
    private val organisation: Organisation,
    private val resultListener: (task: Task) -> Unit
) : KeepingScreen<ScreenComponent>(), CreateTaskPresenter.CreateTaskListener {

    override val layoutId = LayoutIds.screen_createtask

    override val background: Background = ColorBackground(ColorIds.white)

    /**
     * Built on first access and reused afterwards, so the presenter and both listener callbacks
     * share one model and one navigator.
     */
    private val createTaskComponent by lazy {
        applicationComponent.createTaskScreen(
            authToken,
            organisation,
            initialName
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        activity.hideKeyboard()
    }

    override fun ScreenComponent.createPresenter(
        viewId: Int
    ): Presenter<*> {
        return when (viewId) {
            // createTaskView is the only view id with a presenter; any other id throws
            // IllegalStateException through error.
            ViewIds.createTaskView -> CreateTaskPresenter(createTaskComponent.createTaskInteractor, this@CreateTaskScreen)
            else -> error("Unknown view")
        }
    }

    override fun onTaskCreated(task: Task) {
        // Navigation back is requested before the result listener receives the task.
        createTaskComponent.appNavigator.navigateBack()
        resultListener.invoke(task)
    }

    override fun onCancelled() {
        createTaskComponent.appNavigator.navigateBack()
    }
}
