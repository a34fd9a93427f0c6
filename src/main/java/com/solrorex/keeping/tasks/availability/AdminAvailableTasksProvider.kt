/*
 * Streams the organisation's available tasks, first from the tasks held on the user, then from
 * server loads that refresh() can repeat.
 */
package com.solrorex.keeping.tasks.availability

import net.elrarix.mapResult
import net.elrarix.Result
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.tasks.TasksService
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Provides the organisation's available tasks, both from the
 * user's state and as loaded from the server.
 */
class AdminAvailableTasksProvider(
    private val organisationId: Int,
    private val userInteractor: UserStream,
    private val tasksService: TasksService,
) {
    private val subject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    private fun loadAvailableTasks(): Single<Result<List<AvailableTask>>> {
        return tasksService.listTasks(organisationId).mapResult { tasks ->
            tasks.map { task -> AvailableTask.fromTask(task) }
        }
    }

    /**
     * The stream of available tasks.
     */
    val availableTasks: Observable<Result<List<AvailableTask>>> by lazy {
        val serverTasks = subject.switchMap {
            loadAvailableTasks().toObservable()
        }.share()

        // A user whose tasks are null yields a successful empty list rather than a failure.
        val userInConfig = userInteractor.user.map { user ->
            Result.success(user.tasks?.map { task -> AvailableTask.fromTask(task) } ?: emptyList())
        }.mergeWith(serverTasks)

        Observable.merge(userInConfig, serverTasks)
    }

    /**
     * Triggers a refresh.
     */
    fun refresh() {
        subject.onNext(Unit)
    }
}
