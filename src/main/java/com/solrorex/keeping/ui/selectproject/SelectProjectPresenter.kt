package com.solrorex.keeping.ui.selectproject

import net.elrarix.d_2
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsStore
import com.nhaarman.triad.BasePresenter
import f.b.j_2

/**
 * Binds a SelectProjectContract to the project store and reports the user's picks, cancels and
 * create requests to the Listener.
 */
class SelectProjectPresenter(
        private val organisationInteractor: CurrentOrganisationProvider,
        private val filteredProjectsInteractor: ProjectsStore,
        private val listener: Listener)
    : BasePresenter<SelectProjectContract>() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onAttach(container: SelectProjectContract) {
        // Creating a project is allowed only when the current user's role is administrator.
        disposables += organisationInteractor.observeCurrentOrganisation()
                .f { it.user.role == User.Role.ADMINISTRATOR }
                .a(f.b.s.c.a_2.a())
                .c { createIsAllowed -> this.container?.createIsAllowed = createIsAllowed }

        // A failed load keeps the previously shown projects and only records the error
        disposables += filteredProjectsInteractor.projects
                .a(ProjectsResult(null, null), { previous, result ->
                    when (result) {
                        is d_2.c_2 -> ProjectsResult(result.a(), null)
                        is d_2.b_2 -> previous.copy(error = result.a())
                    }
                })
                .a(f.b.s.c.a_2.a())
                .c { projects -> this.container?.setProjects(projects) }

        disposables += filteredProjectsInteractor.suggestion
                .a(f.b.s.c.a_2.a())
                .c { optional -> this.container?.suggestion = optional.d() }

        disposables += container.queryChanges
                .c { filteredProjectsInteractor.filter(it) }

        // A retry after an error and a refresh both trigger the same reload.
        disposables += j_2.b(container.retryClicks, container.refreshes)
                .c { filteredProjectsInteractor.refresh() }

        disposables += container.projectClicks
                .c { listener.onProjectSelected(it) }

        // The confirm event carries no value of its own; the current suggestion is what gets
        // selected.
        disposables += container.suggestionConfirms
                .a(filteredProjectsInteractor.suggestion, { _, s -> s })
                .a { it.b() }
                .c { listener.onProjectSelected(it.a().value) }

        disposables += container.upClicks
                .c { listener.onCancelled() }

        // The click itself is discarded and the typed query is passed on as the new project's
        // name.
        disposables += container.createClicks
                .a(container.queryChanges.a(""), { _, query -> query })
                .c { listener.onCreateProjectClicked(it) }
    }

    override fun onDetach() {
        disposables.clear()
    }

    interface Listener {
        fun onCancelled()
        fun onProjectSelected(project: Project)
        fun onCreateProjectClicked(name: String)
    }

}
