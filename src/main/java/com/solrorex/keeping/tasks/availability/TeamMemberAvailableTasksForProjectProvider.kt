/*
 * Emits one project's tasks, taken from the user, as available tasks, and reads the user stream
 * again each time refresh is called.
 */
package com.solrorex.keeping.tasks.availability

import net.elrarix.Result
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class TeamMemberAvailableTasksForProjectProvider(private val userInteractor: UserStream) {

    /**
     * Seeded with Unit so the stream emits straight away, before any refresh.
     */
    private val refreshSubject = BehaviorSubject.createDefault<Unit>(Unit)

    fun getAvailableTasks(projectId: Int): Observable<Result<List<AvailableTask>>> {
        return refreshSubject
            .switchMap {
                userInteractor.user
            }.map { user ->
                val proj = user.projects?.find { it.id == projectId }

                val tasks = proj?.tasks?.map { task ->
                    AvailableTask.fromTaskAndProject(task, proj)
                } ?: emptyList()

                Result.Success(tasks)
            }
    }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }
}
