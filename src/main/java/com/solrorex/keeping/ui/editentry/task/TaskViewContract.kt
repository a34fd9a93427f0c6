package com.solrorex.keeping.ui.editentry.task

import com.nhaarman.triad.f_2
import io.reactivex.Observable

interface TaskViewContract : f_2 {

  val clicks: Observable<Unit>

  /**
   * Null leaves the label empty.
   */
  var taskText: String?

  var canSelectTask: Boolean

}
