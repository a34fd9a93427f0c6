/*
 * Validates a proposed task name for one project and creates the task when the name is allowed.
 * setName and save push events into a replaying subject. status folds those events into an
 * EditingTask, combines it with the latest known task list, and runs validate on every change.
 * observeTask takes the current status and either fails locally or calls the service with the
 * trimmed name and the default flag.
 */
package com.solrorex.keeping.tasks

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.ReplaySubject
import java.util.Locale

internal class TaskCreator(
    private val projectId: Int,
    private val initialName: String,
    private val tasksProvider: TasksSource,
    private val tasksService: TasksService
) : CreateTaskModel {

    /**
     * Replays every past event, so when status is resubscribed after its refCount drops to zero,
     * the scan rebuilds the same EditingTask from the full history.
     */
    private val events = ReplaySubject.create<TaskCreatorEvent>()

    private val status: Observable<CreateTaskStatus> by lazy {
        // No status is emitted while the name is still empty, so an empty initialName with no
        // setName call leaves observeTask waiting for its first value.
        val editingTask = events
            .scan(
                EditingTask(initialName, false),
                BiFunction<EditingTask, TaskCreatorEvent, EditingTask> { previous, event ->
                    when (event) {
                        is TaskCreatorEvent.NameChanged -> previous.copy(name = event.name)
                        // Flips whether the new task is used as default
                        is TaskCreatorEvent.Reset -> previous.copy(useAsDefault = !previous.useAsDefault)
                    }
                }
            )
            .skipWhile { it.name.isEmpty() }

        // Any non-success result counts as having no tasks, and startWith lets validation run
        // before the list arrives.
        val tasks = tasksProvider.tasks()
            .map<List<TaskSummary>> { (it as? net.elrarix.Result.Success<List<AvailableTask>>)?.value ?: emptyList() }
            .startWith(emptyList<TaskSummary>())

        // Each new subscription to the shared stream asks the provider to refresh, and replay(1)
        // hands the latest status to late subscribers.
        Observables.combineLatest(tasks, editingTask) { list, editingTask2 ->
            validate(list, editingTask2)
        }
            .doOnSubscribe { tasksProvider.refresh() }
            .replay(1).refCount()
    }

    override fun setName(name: String) {
        events.onNext(TaskCreatorEvent.NameChanged(name))
    }

    override fun save() {
        // Emits Reset, which the scan turns into a toggle of useAsDefault; nothing is stored here.
        events.onNext(TaskCreatorEvent.Reset)
    }

    override fun observeTask(): Single<net.elrarix.Result<Task>> {
        // A NotAllowed status becomes a BadRequestError failure without calling the service, while
        // Allowed sends the already trimmed name.
        return observeStatus()
            .firstOrError()
            .flatMap { createStatus ->
                when (createStatus) {
                    is CreateTaskStatus.NotAllowed -> Single.just(net.elrarix.Result.failure(net.elrarix.HttpError.ClientError.BadRequestError(null)))
                    is CreateTaskStatus.Allowed -> {
                        tasksService.createTask(projectId, createStatus.name, createStatus.useAsDefault)
                    }
                }
            }
    }

    override fun observeStatus(): Observable<CreateTaskStatus> {
        return status
    }

    private fun validate(tasks: List<TaskSummary>, editingTask: EditingTask): CreateTaskStatus {
        val name = editingTask.name.trim()

        if (name.isBlank()) {
            return CreateTaskStatus.NotAllowed(
                name,
                CreateTaskStatus.NotAllowed.TaskNameError.Blank
            )
        }

        // The comparison ignores case and uses a fixed locale. With an existing task "Design", the
        // input "  design " trims to "design" and yields AlreadyExists.
        val nameLowercase = name.toLowerCase(Locale.ENGLISH)
        val alreadyExists = tasks.any { it.name.toLowerCase(Locale.ENGLISH) == nameLowercase }

        return if (alreadyExists) {
            CreateTaskStatus.NotAllowed(
                name,
                CreateTaskStatus.NotAllowed.TaskNameError.AlreadyExists
            )
        } else {
            CreateTaskStatus.Allowed(name, editingTask.useAsDefault)
        }
    }

    private sealed class TaskCreatorEvent {
        class NameChanged(val name: String) : TaskCreatorEvent()
        object Reset : TaskCreatorEvent()
    }

    private data class EditingTask(val name: String, val useAsDefault: Boolean)
}
