package com.solrorex.keeping.projects

import net.elrarix.d_2
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import k.a.b.a_2
import java.util.Locale

/**
 * Filters the provider's projects by the current query and derives a name-prefix suggestion from
 * that same query.
 */
class ProjectSearchStore(source: ProjectsProvider) : ProjectsStore {

    private val repository = source

    override fun search(query: String) {
        events.onNext(ProjectSearchEvent.QueryChanged(query))
    }

    override fun reload() {
        // Only clears the provider; a new list reaches both streams through availableProjects2.
        repository.clear()
    }

    /**
     * Queries sent before projects or suggestion has a subscriber are dropped, because a
     * PublishSubject keeps no history.
     */
    private val events: PublishSubject<ProjectSearchEvent> = PublishSubject.create()

    /**
     * The scan seed is emitted first, so both streams start with an empty query. replay(1) gives
     * later subscribers the current query.
     */
    private val filterStream: Observable<SearchQuery> by lazy {
        events.scan(SearchQuery("")) { _, event ->
            when (event) {
                is ProjectSearchEvent.QueryChanged -> SearchQuery(event.query)
            }
        }.replay(1).autoConnect()
    }

    override val projects: Observable<d_2<List<Project>>> by lazy {
        Observable.combineLatest(repository.availableProjects2, filterStream, BiFunction { projects: d_2<List<Project>>, query: SearchQuery ->
            filterProjects(projects, query.query)
        }).replay(1).autoConnect()
    }

    // Only a successful result is filtered; any other result is passed through unchanged
    private fun filterProjects(projects: d_2<List<Project>>, query: String): d_2<List<Project>> {
        val allProjects = (projects as? d_2.c_2<List<Project>>)?.a() ?: return projects
        val filtered = allProjects.filter {
            // Locale.ENGLISH keeps lower-casing the same on every device. An empty query matches
            // every name.
            it.name.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))
        }
        return d_2.a.a(filtered)
    }

    override val suggestion: Observable<a_2<Suggestion<Project>>> by lazy {
        Observable.combineLatest(repository.availableProjects2, filterStream, BiFunction { projects: d_2<List<Project>>, query: SearchQuery ->
            filterSuggestions(projects, query.query)
        }).replay(1).autoConnect()
    }

    // Suggests the first project whose name starts with the query
    private fun filterSuggestions(projects: d_2<List<Project>>, query: String): a_2<Suggestion<Project>> {
        // A blank query gives no suggestion, even though every name would match it by prefix.
        if (query.isBlank()) {
            return a_2.a.a()
        }
        val allProjects = (projects as? d_2.c_2<List<Project>>)?.a() ?: return a_2.a.a()
        val firstOrNone = k.a.b.b_2.a(allProjects) { it.name.toLowerCase(Locale.ENGLISH).startsWith(query.toLowerCase(Locale.ENGLISH)) }
        return if (firstOrNone.c()) {
            a_2.b_2.b
        } else {
            a_2.c_2(Suggestion(query, firstOrNone.a()))
        }
    }

    private class SearchQuery(val query: String)

    private sealed class ProjectSearchEvent {
        class QueryChanged(val query: String) : ProjectSearchEvent()
    }
}
