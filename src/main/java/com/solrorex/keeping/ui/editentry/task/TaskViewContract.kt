/*
 * View surface the task presenters drive: click events come in, and task text and enabled state go
 * out.
 */
package com.solrorex.keeping.ui.editentry.task

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface TaskViewContract : Container {

  val clicks: Observable<Unit>

  var taskText: String?

  var canSelectTask: Boolean

}
