package com.solrorex.keeping.tasks

import net.elrarix.d_2
import io.reactivex.Single

/**
 * Every call is scoped to one organisation; restoreTask carries no payload.
 */
interface TasksService {
    fun listTasks(organisationId: Int): Single<d_2<List<Task>>>

    fun getTask(organisationId: Int, taskId: Int): Single<d_2<Task>>

    fun createTask(organisationId: Int, name: String, assignedToNewProjects: Boolean): Single<d_2<Task>>

    fun restoreTask(organisationId: Int, taskId: Int): Single<d_2<Unit>>
}
