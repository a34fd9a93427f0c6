/*
 * Filters a project list by a text query and offers a first-match suggestion, both as replayed
 * observable streams. Each search call pushes a query event. A shared query stream folds these
 * events into the latest query, starting from an empty one, and combines it with the provider's
 * project results for both outputs. Queries pushed before anything subscribes to projects or
 * suggestion are not delivered, because the subject has no observers until then.
 */
package com.solrorex.keeping.projects

import net.elrarix.Result
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import arrow.core.Option
import arrow.core.firstOrNone
import java.util.Locale

class ProjectSearchInteractor(source: ProjectsProvider) : ProjectsStore {

    private val repository = source

    override fun search(query: String) {
        events.onNext(ProjectSearchEvent.QueryChanged(query))
    }

    override fun reload() {
        repository.clear()
    }

    private val events: PublishSubject<ProjectSearchEvent> = PublishSubject.create()

    private val filterStream: Observable<SearchQuery> by lazy {
        // Seeds an empty query, so the combined outputs need only a project result to emit; replay
        // shares the latest query with both outputs.
        events.scan(SearchQuery("")) { _, event ->
            when (event) {
                is ProjectSearchEvent.QueryChanged -> SearchQuery(event.query)
            }
        }.replay(1).autoConnect()
    }

    override val projects: Observable<Result<List<Project>>> by lazy {
        Observable.combineLatest(repository.availableProjects2, filterStream, BiFunction { projects: Result<List<Project>>, query: SearchQuery ->
            filterProjects(projects, query.query)
        }).replay(1).autoConnect()
    }

    // Only a successful result is filtered; any other result is passed through unchanged
    private fun filterProjects(projects: Result<List<Project>>, query: String): Result<List<Project>> {
        val allProjects = (projects as? Result.Success<List<Project>>)?.value ?: return projects
        val filtered = allProjects.filter {
            // Case-insensitive substring test; an empty query keeps every project, and "web" keeps
            // "New Web App".
            it.name.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))
        }
        return Result.success(filtered)
    }

    override val suggestion: Observable<Option<Suggestion<Project>>> by lazy {
        Observable.combineLatest(repository.availableProjects2, filterStream, BiFunction { projects: Result<List<Project>>, query: SearchQuery ->
            filterSuggestions(projects, query.query)
        }).replay(1).autoConnect()
    }

    // Suggests the first project whose name starts with the query
    private fun filterSuggestions(projects: Result<List<Project>>, query: String): Option<Suggestion<Project>> {
        // A whitespace-only query gives no suggestion here, although the list filter still applies
        // it.
        if (query.isBlank()) {
            return Option.empty()
        }
        val allProjects = (projects as? Result.Success<List<Project>>)?.value ?: return Option.empty()
        val firstOrNone = allProjects.firstOrNone { it.name.toLowerCase(Locale.ENGLISH).startsWith(query.toLowerCase(Locale.ENGLISH)) }
        return if (firstOrNone.isEmpty()) {
            arrow.core.None
        } else {
            // Not null, since the check above ruled out an empty match.
            arrow.core.Some(Suggestion(query, firstOrNone.orNull()!!))
        }
    }

    private class SearchQuery(val query: String)

    private sealed class ProjectSearchEvent {
        class QueryChanged(val query: String) : ProjectSearchEvent()
    }
}
