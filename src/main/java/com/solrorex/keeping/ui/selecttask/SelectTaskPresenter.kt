/*
 * Connects the task-selection screen to organisation and task-search sources and reports user
 * choices to a Listener. onAttach subscribes to the current organisation to gate task creation on
 * the admin role, and to the results and suggestion streams, which are rendered on the main
 * thread. It also subscribes to the view's input streams, which trigger search and refresh calls
 * or listener callbacks. All subscriptions go into one CompositeDisposable that onDetach clears.
 */
package com.solrorex.keeping.ui.selecttask

import net.elrarix.Result
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.tasks.Suggestion
import com.solrorex.keeping.tasks.TaskSearchContract
import com.solrorex.keeping.tasks.TaskSummary
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import arrow.core.Option

class SelectTaskPresenter(
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val filteredTasksInteractor: TaskSearchContract,
    private val listener: Listener
) : BasePresenter<SelectTaskView2>() {

    private val disposables = CompositeDisposable()

    interface Listener {

        fun onTaskSelected(task: TaskSummary)

        fun onCancelled()

        fun createTaskClicked(name: String)
    }

    override fun onAttach(container: SelectTaskView2) {
        organisationInteractor
            .observeCurrentOrganisation()
            .map(IsAdmin::isAdmin)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only administrators may create tasks; the ?. skips the update when no container
                // is attached.
                this.container?.createIsAllowed = it
            }
            .addTo(disposables)

        filteredTasksInteractor.tasks
            .scan(TasksResult(null, null), TasksResultReducer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.container?.showTasks(it.tasks, it.error)
            }
            .addTo(disposables)

        filteredTasksInteractor.suggestion
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.container?.suggestion = it.orNull()
            }
            .addTo(disposables)

        // Each typed query starts a new search, and its results arrive through the tasks stream
        // above.
        container.queryChanges
            .subscribe { query ->
                filteredTasksInteractor.search(query)
            }
            .addTo(disposables)

        Observable.merge(
            container.retryClicks,
            container.refreshes
        )
            .subscribe {
                filteredTasksInteractor.refresh()
            }
            .addTo(disposables)

        container.taskClicks
            .subscribe { task ->
                listener.onTaskSelected(task)
            }
            .addTo(disposables)

        container.suggestionConfirms
            .withLatestFrom(filteredTasksInteractor.suggestion, SuggestionCombiner())
            .filter(IsSuggestionPresent::isPresent)
            .subscribe { task ->
                listener.onTaskSelected(task.orNull()!!.value)
            }
            .addTo(disposables)

        container.upClicks
            .subscribe {
                listener.onCancelled()
            }
            .addTo(disposables)

        container.createClicks
            .withLatestFrom(container.queryChanges.startWith(""), QueryCombiner())
            .subscribe { query ->
                listener.createTaskClicked(query)
            }
            .addTo(disposables)
    }

    override fun onDetach() {
        // clear() rather than dispose() keeps the container reusable, so a later onAttach() can add fresh
        // subscriptions.
        disposables.clear()
    }

    object IsAdmin {

        fun isAdmin(organisation: Organisation): Boolean = organisation.user.role == User.Role.ADMINISTRATOR
    }

    // A failed load keeps the previously loaded tasks and only replaces the error.
    object TasksResultReducer : BiFunction<TasksResult, Result<List<AvailableTask>>, TasksResult> {

        /**
         * Example: a success with [A, B] gives ([A, B], null), a following failure e gives ([A,
         * B], e), and the next success clears the error again.
         */
        override fun apply(previous: TasksResult, new: Result<List<AvailableTask>>): TasksResult = when (new) {
            is Result.Success -> TasksResult(new.value, null)
            is Result.Failure -> previous.copy(error = new.httpError)
        }
    }

    class QueryCombiner : BiFunction<Unit, String, String> {

        override fun apply(t1: Unit, t2: String): String = t2
    }

    class SuggestionCombiner : BiFunction<Unit, Option<Suggestion<AvailableTask>>, Option<Suggestion<AvailableTask>>> {

        override fun apply(t1: Unit, t2: Option<Suggestion<AvailableTask>>): Option<Suggestion<AvailableTask>> = t2
    }

    object IsSuggestionPresent {

        fun isPresent(optional: Option<Suggestion<AvailableTask>>) = optional.isDefined()
    }
}
