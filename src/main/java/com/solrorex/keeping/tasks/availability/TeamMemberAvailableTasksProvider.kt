package com.solrorex.keeping.tasks.availability

import net.elrarix.d_2
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.user.UserStream
import io.reactivex.subjects.BehaviorSubject

class TeamMemberAvailableTasksProvider(private val userInteractor: UserStream) {

    /**
     * Seeded so availableTasks emits on first subscription without a refresh call.
     */
    private val refreshSubject = BehaviorSubject.createDefault<Unit>(Unit)

    val availableTasks by lazy {
        refreshSubject
            .switchMap {
                userInteractor.user
            }
            .map<d_2<List<AvailableTask>>> { user ->
                d_2.c_2(user.tasks?.map { task -> AvailableTask.from(task) } ?: emptyList())
            }
            .replay(1)
            .refCount()
    }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }
}
