/*
 * Wraps the current user's projects in a success Result and restarts the user subscription
 * whenever refresh pushes onto the subject. Subscribers share one upstream subscription.
 */
package com.solrorex.keeping.projects.internal

import net.elrarix.Result
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class TeamMemberAvailableProjectsProvider(
    private val userInteractor: UserStream,
) {

    private val roleSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    val availableProjects: Observable<Result<List<Project>>> by lazy {
        roleSubject
            .switchMap {
                userInteractor.user
            }
            .map {
                // A user with null projects yields an empty list, so this stream only ever emits
                // successes.
                Result.success(it.projects ?: emptyList())
            }
            .replay(1)
            .refCount()
    }

    fun refresh() {
        roleSubject.onNext(Unit)
    }
}
