/*
 * Tracks a new project's name and client as a stream of edits and checks the name against existing
 * projects before creating it. setName and setClient push events into a replay subject, and status
 * folds them with scan into a CreateProjectStatus. Each draft is paired with the latest project
 * list and run through validate. save reads the current status and calls the service only when the
 * name is Valid.
 */
package com.solrorex.keeping.projects

import net.elrarix.HttpError
import net.elrarix.Result
import com.solrorex.keeping.clients.Client
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.ReplaySubject
import java.util.Locale

class ProjectCreatorImpl(
    private val clientId: Int,
    initialName: String,
    private val projectsProvider: ProjectsProvider,
    private val projectsService: ProjectsService
) : ProjectCreator {

    private sealed class Event {
        class NameChanged(val name: String) : Event()
        class ClientChanged(val client: Client?) : Event()
    }

    /**
     * Holds only the starting name; later edits live in the events stream, not here.
     */
    private val name = initialName

    /**
     * ReplaySubject keeps every event, so a status subscription made after setName or setClient
     * calls still folds all of them in order.
     */
    private val events: ReplaySubject<Event> = ReplaySubject.create()
    override val status: Observable<CreateProjectStatus> by lazy {

        // A blank starting name is Initial, so validate passes it through unflagged until the
        // first edit.
        val initialValidState = if (name.isBlank()) ProjectNameState.Initial else ProjectNameState.Valid

        // Every event resets validState to Valid and lets validate downgrade it; setName("  ")
        // becomes NameChanged(""), then Valid, then Blank after validate.
        val editingProject = events.scan(
            CreateProjectStatus(
                name = name,
                client = null,
                validState = initialValidState
            ),
            BiFunction { previous: CreateProjectStatus, event: Event ->
                when (event) {
                    is Event.NameChanged -> previous.copy(
                        name = event.name,
                        validState = ProjectNameState.Valid
                    )
                    is Event.ClientChanged -> previous.copy(
                        client = event.client,
                        validState = ProjectNameState.Valid
                    )
                }
            }
        )

        // Any result other than Result.Success counts as no projects; the empty start lets combineLatest
        // emit before the first list arrives.
        val projectsObservable = projectsProvider.availableProjects2
            .map { result: Result<List<Project>> -> ((result as? Result.Success)?.value ?: emptyList()) }
            .startWith(emptyList<Project>())

        // combineLatest reruns validate when either the list or the draft changes. The startWith
        // status equals the first combined one, as the seed checked against an empty list is
        // unchanged, so distinctUntilChanged drops the repeat. doOnSubscribe sits upstream of
        // replay, so clear runs when autoConnect first connects; replay(1) then gives late
        // subscribers the latest status.
        Observables.combineLatest(
            projectsObservable,
            editingProject
        ) { projects: List<Project>, event: CreateProjectStatus -> validate(projects, event) }
            .startWith(
                CreateProjectStatus(
                    name = name,
                    client = null,
                    validState = initialValidState
                )
            )
            .distinctUntilChanged()
            .doOnSubscribe { projectsProvider.clear() }
            .replay(1)
            .autoConnect()
    }

    /**
     * Validate the given event. Use all known projects to see if the name can still be used.
     */
    private fun validate(projects: List<Project>, event: CreateProjectStatus): CreateProjectStatus {
        // Order matters: Initial is checked first so a blank starting name is not reported Blank,
        // and Blank comes before the duplicate check.
        return when {
            event.validState == ProjectNameState.Initial -> {
                event
            }
            event.name.isBlank() -> {
                event.copy(validState = ProjectNameState.Blank)
            }
            // Case-insensitive under the English locale: "Website" against an existing "website"
            // gives AlreadyExists.
            projects.any { it.name.lowercase(Locale.ENGLISH) == event.name.lowercase(Locale.ENGLISH) } -> {
                event.copy(validState = ProjectNameState.AlreadyExists)
            }
            else -> {
                event
            }
        }
    }

    override fun setName(name: String) {
        // Trimmed, so "  Foo " is validated and saved as "Foo".
        events.onNext(Event.NameChanged(name.trim()))
    }

    override fun setClient(client: Client?) {
        events.onNext(Event.ClientChanged(client))
    }

    override fun save(): Single<Result<Project>> {
        // Takes one status: the replayed latest one, or the unvalidated startWith status if status
        // had no subscriber yet.
        return status.firstOrError()
            .flatMap { event: CreateProjectStatus ->
                when (event.validState) {
                    // The constructor's clientId goes in as organisationId; the draft client's id,
                    // or null, as clientId.
                    ProjectNameState.Valid -> {
                        projectsService.createProject(
                            organisationId = clientId,
                            name = event.name,
                            clientId = event.client?.id
                        )
                    }
                    else -> {
                        // Initial, Blank, AlreadyExists or any other non-Valid state returns a
                        // successful Single holding a failure Result.
                        Single.just(Result.failure(HttpError.ClientError.BadRequestError(null)))
                    }
                }
            }
    }
}
