/*
 * Binds a SelectedTaskProvider to a task view while it is attached. The name and enabled flag
 * reach the view on the main thread, and taps go to the listener.
 */
package com.solrorex.keeping.ui.editentry.task

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class TaskPresenter constructor(
  private val selectedTaskProvider: SelectedTaskProvider,
  private val listener: TaskPresenterListener
) : BasePresenter<TaskViewContract>() {

  private val subscriptions = CompositeDisposable()

  /**
   * clear disposes every subscription but keeps the composite usable, so a later attach can add
   * new ones.
   */
  override fun onDetach() {
    subscriptions.clear()
  }

  override fun onAttach(container: TaskViewContract) {
    // Reads the presenter's container property rather than the parameter; the safe call skips
    // updates while it is null, and None clears the text.
    subscriptions += selectedTaskProvider.selectedTaskOption
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { option ->
          this.container?.taskText = option.orNull()?.name
        }

    subscriptions += selectedTaskProvider.canSelectTask()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { canSelect ->
          this.container?.canSelectTask = canSelect
        }

    subscriptions += container.clicks
        .subscribe { listener.selectTaskRequested() }
  }

  interface TaskPresenterListener {
    fun selectTaskRequested()
  }
}
