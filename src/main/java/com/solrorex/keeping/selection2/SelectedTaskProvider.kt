/*
 * Declares the stream of the optional task to select initially.
 */
package com.solrorex.keeping.selection2

import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import arrow.core.Option

interface SelectedTaskProvider {
    val initialSelectedTask: Observable<Option<TaskSummary>>
}
