/*
 * Declares what the task-selection screen exposes to its presenter: user input as Observables, and
 * display state as properties and showTasks.
 */
package com.solrorex.keeping.ui.selecttask

import net.elrarix.HttpError
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.tasks.Suggestion
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface SelectTaskView2 : Container {

    val queryChanges: Observable<String>

    val upClicks: Observable<Unit>

    val refreshes: Observable<Unit>

    val createClicks: Observable<Unit>

    val suggestionConfirms: Observable<Unit>

    val retryClicks: Observable<Unit>

    val taskClicks: Observable<AvailableTask>

    var suggestion: Suggestion<AvailableTask>?

    var createIsAllowed: Boolean

    /**
     * Either argument may be null, and before the first result both are null.
     */
    fun showTasks(tasks: List<AvailableTask>?, error: HttpError?)
}
