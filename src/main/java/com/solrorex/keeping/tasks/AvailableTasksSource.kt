/*
 * Supplies the sorted list of tasks the current user may pick by delegating to RoleAvailableTasks,
 * which create builds from a team-member provider and an admin provider. The sorted stream is
 * built once and shared: replay(1) with refCount gives late subscribers the last result while
 * anyone is subscribed. refresh is forwarded to the role-based provider.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import net.elrarix.mapResult
import com.solrorex.keeping.tasks.availability.AdminAvailableTasksProvider
import com.solrorex.keeping.tasks.availability.RoleAvailableTasks
import com.solrorex.keeping.tasks.availability.TeamMemberAvailableTasksProvider
import com.solrorex.keeping.user.UserStream
import io.reactivex.Observable

class AvailableTasksSource private constructor(
  private val selectingAvailableTasksProvider: RoleAvailableTasks
) : TasksSource {

  /**
   * Lazy, so the stream is not built until the first tasks() call; every later call returns the
   * same shared Observable.
   */
  private val availableTasks by lazy {
    selectingAvailableTasksProvider.availableTasks.mapResult { it.sortedWith(AvailableTaskComparator) }
        .replay(1)
        .refCount()
  }

  override fun tasks(): Observable<Result<List<AvailableTask>>> = availableTasks

  override fun refresh() {
    selectingAvailableTasksProvider.refresh()
  }

  companion object {

    fun create(
      id: Int,
      userInteractor: UserStream,
      tasksService: TasksService
    ): AvailableTasksSource =
        AvailableTasksSource(RoleAvailableTasks(
            userInteractor,
            TeamMemberAvailableTasksProvider(userInteractor),
            AdminAvailableTasksProvider(id, userInteractor, tasksService)
        ))
  }
}
