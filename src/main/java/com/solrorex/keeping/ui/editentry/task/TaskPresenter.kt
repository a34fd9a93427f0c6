package com.solrorex.keeping.ui.editentry.task

import com.nhaarman.triad.e_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class TaskPresenter constructor(
  private val selectedTaskProvider: SelectedTaskProvider,
  private val listener: TaskPresenterListener
) : e_2<TaskViewContract>() {

  private val subscriptions = CompositeDisposable()

  override fun b() {
    // clear() rather than dispose() keeps the composite usable, so c can subscribe again later.
    subscriptions.clear()
  }

  override fun c(container: TaskViewContract) {
    subscriptions += selectedTaskProvider.selectedTaskOption
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { option ->
          a()?.taskText = option.orNull()?.name
        }

    subscriptions += selectedTaskProvider.canSelectTask()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { canSelect ->
          a()?.canSelectTask = canSelect
        }

    subscriptions += container.clicks
        .subscribe { listener.selectTaskRequested() }
  }

  interface TaskPresenterListener {
    fun selectTaskRequested()
  }
}
