/*
 * Exposes the user's own tasks as a shared, replayed stream of available tasks and resubscribes to
 * the user stream on each refresh.
 */
package com.solrorex.keeping.tasks.availability

import net.elrarix.Result
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.user.UserStream
import io.reactivex.subjects.BehaviorSubject

class TeamMemberAvailableTasksProvider(private val userInteractor: UserStream) {

    private val refreshSubject = BehaviorSubject.createDefault<Unit>(Unit)

    val availableTasks by lazy {
        // switchMap drops the previous user subscription when refresh emits, and null tasks map to
        // an empty Success.
        refreshSubject
            .switchMap {
                userInteractor.user
            }
            .map<Result<List<AvailableTask>>> { user ->
                Result.Success(user.tasks?.map { task -> AvailableTask.fromTask(task) } ?: emptyList())
            }
            .replay(1)
            .refCount()
    }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }
}
