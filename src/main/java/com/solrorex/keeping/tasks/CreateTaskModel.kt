/*
 * Contract for creating a task: set a name, watch the resulting status, save, and observe the
 * created task.
 */
package com.solrorex.keeping.tasks

import net.elrarix.Result
import io.reactivex.Single
import io.reactivex.Observable

interface CreateTaskModel {

    fun observeTask(): Single<Result<Task>>
    fun save()
    fun observeStatus(): Observable<CreateTaskStatus>

    fun setName(name: String)

}
