package com.solrorex.keeping.ui.editentry.task

import com.nhaarman.triad.e_2

class TaskTextAction(private val taskText: String?) :
    e_2<TaskViewContract>() {

  override fun c(container: TaskViewContract) {
    // A null taskText is passed through unchanged and leaves the label empty.
    container.taskText = taskText
  }
}
