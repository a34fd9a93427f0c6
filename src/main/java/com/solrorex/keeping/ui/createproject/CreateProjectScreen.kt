/*
 * Hosts the create-project view, builds its presenter, and acts as that presenter's listener by
 * turning its callbacks into navigation. The auth token and organisation passed to the constructor
 * are used both to build the dependencies and to open the client picker.
 */
package com.solrorex.keeping.ui.createproject

import android.app.Activity
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.hideKeyboard
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class CreateProjectScreen(
        private val initialName: String,
        private val authToken: AuthToken,
        private val organisation: Organisation,
        private val resultListener: (Project) -> Unit
) : KeepingScreen<ScreenComponent>(),
    CreateProjectPresenter.CreateProjectListener {
    override val layoutId = LayoutIds.screen_createproject

    override val background: Background = ColorBackground(ColorIds.white)

    /**
     * Built on first use and then shared, so the presenter and every navigation callback use the
     * same creator and navigator.
     */
    private val createProjectComponent: CreateProjectDependencies by lazy {
        applicationComponent.createProjectScreen(authToken, organisation, initialName)
    }

    /**
     * Only ViewIds.createProjectView gets a presenter; any other view id throws.
     */
    override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> = when (viewId) {
        ViewIds.createProjectView -> CreateProjectPresenter(
                createProjectComponent.createProjectInteractor, this@CreateProjectScreen)
        else -> throw IllegalStateException("Unknown view")
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        activity.hideKeyboard()
    }

    override fun pickClient(onResult: (Client) -> Unit) {
        createProjectComponent.appNavigator.pickClient(authToken, organisation, onResult)
    }

    override fun onCancelled() {
        createProjectComponent.appNavigator.navigateBack()
    }

    /**
     * Leaves the screen first, then hands the new project to the caller's result callback.
     */
    override fun onProjectCreated(project: Project) {
        createProjectComponent.appNavigator.navigateBack()
        resultListener(project)
    }
}
