package com.solrorex.keeping.ui.createtask

import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.statusCode
import com.solrorex.keeping.safe
import com.solrorex.keeping.tasks.CreateTaskModel
import com.solrorex.keeping.tasks.CreateTaskStatus.NotAllowed
import com.solrorex.keeping.tasks.Task
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Every subscription made in onAttach is added to disposables and released together in onDetach.
 */
class CreateTaskPresenter(
    private val createTaskInteractor: CreateTaskModel,
    private val listener: CreateTaskListener
) : BasePresenter<CreateTaskViewContract>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: CreateTaskViewContract) {
        disposables.plusAssign(
            createTaskInteractor.observeStatus()
                .take(1)
                .subscribe {
                    // Calls go through container?., so updates are skipped when it yields null.
                    this.container?.setInitialName(it.name)
                }
        )

        disposables.plusAssign(
            container.nameChanges
                .subscribe { createTaskInteractor.setName(it) }
        )

        disposables.plusAssign(
            container.useAsDefaultClicks
                .subscribe { createTaskInteractor.save() }
        )

        // Any status other than NotAllowed passes null, which clears the error and re-enables
        // create.
        disposables.plusAssign(
            createTaskInteractor.observeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { status ->
                    this.container?.setTaskNameError((status as? NotAllowed)?.reason)
                }
        )

        disposables.plusAssign(
            container
                .cancelClicks
                .subscribe { listener.onCancelled() }
        )

        // Each create click starts observeTask. Success goes to onTaskCreated. On failure the
        // error type picks the dialog: HttpError.NetworkError gets the network dialog, and every
        // other error gets the unknown-error dialog with its code.
        disposables.plusAssign(
            container.createClicks
                .switchMapSingle { createTaskInteractor.observeTask() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is Result.Success -> {
                            listener.onTaskCreated(it.value)
                        }
                        is Result.Failure -> {
                            when (val httpError = it.httpError) {
                                is HttpError.NetworkError -> {
                                    this.container?.showNetworkError()
                                }
                                else -> {
                                    this.container?.showUnknownError(httpError.statusCode())
                                }
                            }
                        }
                    }.safe
                }
        )
    }

    /**
     * Disposes every subscription added in onAttach.
     */
    override fun onDetach() {
        disposables.clear()
    }

    interface CreateTaskListener {
        fun onTaskCreated(task: Task)
        fun onCancelled()
    }
}
