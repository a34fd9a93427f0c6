/*
 * Connects a project-picker view to the projects store and the current organisation while the view
 * is attached. Store and organisation streams are mapped and pushed to the container on the main
 * thread. View events go either back into the store (search, reload) or out to the Listener
 * (select, cancel, create). Every subscription joins one CompositeDisposable that onDetach clears,
 * so each onAttach must be matched by an onDetach or the subscriptions pile up.
 */
package com.solrorex.keeping.ui.selectproject

import net.elrarix.Result
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsStore
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

class SelectProjectPresenter(
        private val organisationInteractor: CurrentOrganisationProvider2,
        private val filteredProjectsInteractor: ProjectsStore,
        private val listener: Listener)
    : BasePresenter<SelectProjectContract>() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onAttach(container: SelectProjectContract) {
        // Create is allowed only when the user's role is ADMINISTRATOR, and this is re-evaluated
        // on every organisation emission.
        disposables += organisationInteractor.observeCurrentOrganisation()
                .map { it.user.role == User.Role.ADMINISTRATOR }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { createIsAllowed -> this.container?.setCreateIsAllowed(createIsAllowed) }

        // A failed load keeps the previously shown projects and only records the error
        disposables += filteredProjectsInteractor.projects
                .scan(ProjectsResult(null, null), { previous, result ->
                    when (result) {
                        is Result.Success -> ProjectsResult(result.value, null)
                        is Result.Failure -> previous.copy(error = result.httpError)
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { projects -> this.container?.setProjects(projects) }

        // An empty suggestion reaches the container as null.
        disposables += filteredProjectsInteractor.suggestion
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { optional -> this.container?.setSuggestion(optional.orNull()) }

        // Every query change starts a store search, on whatever thread the view emits.
        disposables += container.queryChanges
                .subscribe { filteredProjectsInteractor.search(it) }

        // A retry after an error and a pull-to-refresh both cause the same full reload.
        disposables += Observable.merge(container.retryClicks, container.refreshes)
                .subscribe { filteredProjectsInteractor.reload() }

        disposables += container.projectClicks
                .subscribe { listener.onProjectSelected(it) }

        // Confirms that arrive before any suggestion has been emitted are dropped by
        // withLatestFrom. Undefined suggestions are filtered out, so the later orNull()!! cannot
        // throw.
        disposables += container.suggestionConfirms
                .withLatestFrom(filteredProjectsInteractor.suggestion, { _, s -> s })
                .filter { it.isDefined() }
                .subscribe { listener.onProjectSelected(it.orNull()!!.value) }

        disposables += container.upClicks
                .subscribe { listener.onCancelled() }

        // startWith("") lets create work before anything is typed, in which case the name passed
        // is "".
        disposables += container.createClicks
                .withLatestFrom(container.queryChanges.startWith(""), { _, query -> query })
                .subscribe { listener.onCreateProjectClicked(it) }
    }

    override fun onDetach() {
        // clear disposes every subscription but keeps the composite usable for the next attach.
        disposables.clear()
    }

    interface Listener {
        fun onCancelled()
        fun onProjectSelected(project: Project)
        fun onCreateProjectClicked(name: String)
    }

}
