/*
 * Declares the streams a create-task view exposes to CreateTaskPresenter and the calls the
 * presenter makes back to it: filling the initial name, showing a name error, or showing an error
 * dialog.
 */
package com.solrorex.keeping.ui.createtask

import com.solrorex.keeping.tasks.CreateTaskStatus.NotAllowed.TaskNameError
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface CreateTaskViewContract : Container {
    val nameChanges: Observable<String>
    val useAsDefaultClicks: Observable<Unit>
    val createClicks: Observable<Unit>
    val cancelClicks: Observable<Unit>

    fun showUnknownError(code: Int?)
    fun showNetworkError()
    fun setInitialName(taskName: String?)
    fun setTaskNameError(reason: TaskNameError?)
}
