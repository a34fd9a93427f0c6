/*
 * Presenter that writes one fixed, possibly null, task text to the view on attach, with no
 * subscriptions to release.
 */
package com.solrorex.keeping.ui.editentry.task

import com.nhaarman.triad.BasePresenter

class TaskTextAction(private val taskText: String?) :
    BasePresenter<TaskViewContract>() {

  override fun onAttach(container: TaskViewContract) {
    container.taskText = taskText
  }
}
