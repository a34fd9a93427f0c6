/*
 * Screen for picking a project for a given auth token and organisation; the chosen project is
 * reported through resultListener. It builds a SelectProjectPresenter for its single view id and
 * acts as that presenter's listener. Selection, creation and cancel become calls on the Triad and
 * navigator of a lazily built component.
 */
package com.solrorex.keeping.ui.selectproject

import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.Background
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.nhaarman.triad.Presenter

class SelectProjectScreen(
  private val authToken: AuthToken,
  private val organisation: Organisation,
  private val resultListener: (Project) -> Unit
) : KeepingScreen<ScreenComponent>(), SelectProjectPresenter.Listener {
  override val layoutId = LayoutIds.screen_selectproject
  override val background: Background = ColorBackground(ColorIds.background)

  /**
   * Built once, on first access, and then shared by the presenter factory and every callback.
   */
  private val selectProjectComponent by lazy { applicationComponent.selectProjectScreen(authToken, organisation) }

  override fun ScreenComponent.createPresenter(viewId: Int): Presenter<*> {
    // Any other view id throws IllegalStateException through error().
    return when (viewId) {
      ViewIds.selectProjectView -> {
        SelectProjectPresenter(
          selectProjectComponent.organisationInteractor,
          selectProjectComponent.filteredProjectsInteractor,
          this@SelectProjectScreen
        )
      }
      else -> error("Unknown view")
    }
  }

  override fun onProjectSelected(project: Project) {
    // The result is handed over before triad.goBack() is called.
    resultListener(project)
    selectProjectComponent.triad.goBack()
  }

  override fun onCreateProjectClicked(query: String) {
    selectProjectComponent.appNavigator.createProject(query, authToken, organisation) { project ->
      // Drop every screen stacked above this one before handing back the new project.
      val triad = selectProjectComponent.triad
      // take(index + 1) keeps the stack up to and including this screen, so [A, this, Create]
      // becomes [A, this]. If this screen is not on the stack, indexOf gives -1 and take(0) leaves
      // the stack empty.
      triad.goBackTo(triad.backstack.take(triad.backstack.indexOf(this@SelectProjectScreen) + 1))
      resultListener(project)
    }
  }

  override fun onCancelled() {
    selectProjectComponent.triad.goBack()
  }
}
