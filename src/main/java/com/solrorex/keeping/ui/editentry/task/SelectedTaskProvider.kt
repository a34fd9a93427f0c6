/*
 * Abstraction the task presenter consumes: an enabled-flag stream and an optional selected-task
 * stream.
 */
package com.solrorex.keeping.ui.editentry.task

import io.reactivex.Observable
import arrow.core.Option

interface SelectedTaskProvider {
  fun canSelectTask(): Observable<Boolean>

  val selectedTaskOption: Observable<Option<TaskViewModel>>
}
