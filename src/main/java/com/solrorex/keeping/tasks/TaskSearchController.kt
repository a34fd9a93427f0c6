/*
 * Filters a task list by a free-text query and proposes a single prefix-matched completion. search
 * feeds query events into a subject that is folded into the current SearchState. tasks and
 * suggestion each combine the source's latest result with that state and recompute when either one
 * changes. Both shared streams replay their last value to new subscribers, and create builds the
 * controller around a TasksLoader for an optional project.
 */
package com.solrorex.keeping.tasks

import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.Locale
import arrow.core.firstOrNone

internal class TaskSearchController(
    private val taskSource: TaskSource
) : TaskSearchContract {

    /**
     * Queries sent before anything subscribes to filterStream are dropped.
     */
    private val queries = PublishSubject.create<TaskSearchEvent>()

    /**
     * Seeded with an empty query, so results appear before any search call; each event replaces
     * the state outright.
     */
    private val filterStream: Observable<SearchState> by lazy {
        queries
            .scan(SearchState(""), BiFunction<SearchState, TaskSearchEvent, SearchState> { _, event ->
                when (event) {
                    is TaskSearchEvent.QueryChanged -> SearchState(event.query)
                }
            })
            .replay(1).refCount()
    }

    override fun search(query: String) {
        queries.onNext(TaskSearchEvent.QueryChanged(query))
    }

    override fun refresh() {
        taskSource.refresh()
    }

    override val tasks: Observable<net.elrarix.Result<List<AvailableTask>>> by lazy {
        Observable.combineLatest(
            taskSource.tasks,
            filterStream,
            BiFunction<net.elrarix.Result<List<AvailableTask>>, SearchState, net.elrarix.Result<List<AvailableTask>>> { t1, t2 ->
                filterTasks(t1, t2.query)
            }
        ).replay(1).refCount()
    }

    override val suggestion: Observable<arrow.core.Option<Suggestion<AvailableTask>>> by lazy {
        Observable.combineLatest(
            taskSource.tasks,
            filterStream,
            BiFunction<net.elrarix.Result<List<AvailableTask>>, SearchState, arrow.core.Option<Suggestion<AvailableTask>>> { t1, t2 ->
                findSuggestion(t1, t2.query)
            }
        ).replay(1).refCount()
    }

    /**
     * A non-success result passes through unchanged. An empty query matches every task, since
     * every name contains the empty string.
     */
    private fun filterTasks(tasks: net.elrarix.Result<List<AvailableTask>>, query: String): net.elrarix.Result<List<AvailableTask>> {
        val taskList = (tasks as? net.elrarix.Result.Success<List<AvailableTask>>)?.value ?: return tasks
        return net.elrarix.Result.success(taskList.filterTo(ArrayList()) {
            it.name.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))
        })
    }

    /**
     * Only a non-blank query on a success result can yield a suggestion. For the query "de" and
     * the tasks "Code review" and "Design", filterTasks keeps both, but the suggestion is Design,
     * the first name that starts with the query.
     */
    private fun findSuggestion(tasks: net.elrarix.Result<List<AvailableTask>>, query: String): arrow.core.Option<Suggestion<AvailableTask>> {
        if (query.isBlank()) {
            return arrow.core.Option.empty()
        }

        val tasksList = (tasks as? net.elrarix.Result.Success<List<AvailableTask>>)?.value ?: return arrow.core.Option.empty()
        val task = tasksList.firstOrNone {
            it.name.toLowerCase(Locale.ENGLISH).startsWith(query.toLowerCase(Locale.ENGLISH))
        }

        return if (task.isEmpty()) {
            arrow.core.None
        } else {
            arrow.core.Some(Suggestion(query, task.orNull()!!))
        }
    }

    /**
     * Supplies the task result stream that both outputs combine, and the refresh that refresh()
     * forwards to.
     */
    interface TaskSource {
        val tasks: Observable<net.elrarix.Result<List<AvailableTask>>>

        fun refresh()
    }

    private sealed class TaskSearchEvent {
        class QueryChanged(val query: String) : TaskSearchEvent()
    }

    private class SearchState(val query: String)
    companion object {

        fun create(
            project: Project?,
            availableTasksProvider: TasksSource,
            availableTasksForProjectProvider: TasksForProjectSource
        ): TaskSearchController {
            // A null project passes a null id to the loader.
            return TaskSearchController(
                TasksLoader(
                    project?.id,
                    availableTasksProvider,
                    availableTasksForProjectProvider
                )
            )
        }
    }
}
