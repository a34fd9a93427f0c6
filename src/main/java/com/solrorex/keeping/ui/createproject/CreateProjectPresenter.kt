/*
 * Connects the create-project view to a ProjectCreator, whose status stream alone decides what the
 * view shows. Name edits and client clicks update the creator, which then emits a new status that
 * is rendered on the main thread. A create click triggers a save, and its result either goes to
 * the listener or becomes an error dialog, while cancel goes straight to the listener. All
 * subscriptions live in one composite that onDetach clears, so each onAttach must be matched by an
 * onDetach.
 */
package com.solrorex.keeping.ui.createproject

import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.projects.CreateProjectStatus
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectCreator
import com.solrorex.keeping.safe
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.withLatestFrom
import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.statusCode

class CreateProjectPresenter(
        private val createProjectInteractor: ProjectCreator,
        private val listener: CreateProjectListener
) : BasePresenter<CreateProjectContainer>() {
    /**
     * Holds the subscriptions of one attachment; onDetach clears rather than disposes it, so the
     * presenter can attach again.
     */
    private val subscriptions = CompositeDisposable()

    override fun onAttach(container: CreateProjectContainer) {
        // Only the first status is used to prefill the name field, so later name edits do not
        // rewrite text the user is typing.
        subscriptions += createProjectInteractor.status
                .take(1)
                .subscribe(object : Consumer<CreateProjectStatus> {
                    override fun accept(status: CreateProjectStatus) {
                        this@CreateProjectPresenter.container?.initialName = status.name
                    }
                })

        subscriptions += container.nameChanges.subscribe(object : Consumer<String> {
            override fun accept(it: String) {
                createProjectInteractor.setName(it)
            }
        })

        // Pairs each client click with the most recent status; clicks made before the creator has
        // emitted any status are dropped.
        val clicksWithLatestStatus: Observable<CreateProjectStatus> = container.clientClicks
                .withLatestFrom(createProjectInteractor.status) { _, status -> status }

        subscriptions += clicksWithLatestStatus.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CreateProjectStatus> {
            override fun accept(status: CreateProjectStatus) {
                when {
                    // The client row toggles: with no client it opens the picker, and with one it
                    // clears the selection.
                    status.client == null -> listener.pickClient { createProjectInteractor.setClient(it) }
                    else -> createProjectInteractor.setClient(null)
                }
            }
        })

        subscriptions += createProjectInteractor.status
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<CreateProjectStatus> {
                    override fun accept(status: CreateProjectStatus) {
                        this@CreateProjectPresenter.container?.status = status
                    }
                })

        subscriptions += container.cancelClicks.subscribe(object : Consumer<Any> {
            override fun accept(it: Any) {
                listener.onCancelled()
            }
        })

        // A new create click switches away from a pending save, so only the latest save's result
        // is handled.
        subscriptions += container.createClicks
                .switchMapSingle { createProjectInteractor.save() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Result<Project>> {
                    override fun accept(it: Result<Project>) {
                        when (it) {
                            is Result.Success -> {
                                listener.onProjectCreated(it.value)
                            }
                            is Result.Failure -> {
                                // A network failure gets its own message; any other failure passes
                                // on its status code, which may be null.
                                when (it.httpError) {
                                    is HttpError.NetworkError -> this@CreateProjectPresenter.container?.showNetworkError()
                                    else -> this@CreateProjectPresenter.container?.showCreateFailed(it.httpError.statusCode())
                                }
                            }
                        }.safe
                    }
                })
    }

    /**
     * Disposes every subscription made in onAttach, so none of them outlives the container.
     */
    override fun onDetach() {
        subscriptions.clear()
    }

    interface CreateProjectListener {
        fun onCancelled()
        fun onProjectCreated(project: Project)
        fun pickClient(onResult: (Client) -> Unit)
    }
}
