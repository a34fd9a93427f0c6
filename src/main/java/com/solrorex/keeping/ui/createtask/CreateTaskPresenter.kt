package com.solrorex.keeping.ui.createtask

import net.elrarix.a_2
import net.elrarix.d_2
import com.solrorex.keeping.safe
import com.solrorex.keeping.tasks.CreateTaskModel
import com.solrorex.keeping.tasks.CreateTaskStatus.NotAllowed
import com.solrorex.keeping.tasks.Task
import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Every subscription made in c is added to disposables and released together in b.
 */
class CreateTaskPresenter(
    private val createTaskInteractor: CreateTaskModel,
    private val listener: CreateTaskListener
) : BasePresenter<CreateTaskViewContract>() {

    private val disposables = CompositeDisposable()

    override fun onAttach(container: CreateTaskViewContract) {
        disposables.plusAssign(
            createTaskInteractor.observeStatus()
                .d(1)
                .c {
                    // Calls go through container?., so updates are skipped when it yields null.
                    this.container?.setInitialName(it.name)
                }
        )

        disposables.plusAssign(
            container.nameChanges
                .c { createTaskInteractor.setName(it) }
        )

        disposables.plusAssign(
            container.useAsDefaultClicks
                .c { createTaskInteractor.toggleUseAsDefault() }
        )

        // Any status other than NotAllowed passes null, which clears the error and re-enables
        // create.
        disposables.plusAssign(
            createTaskInteractor.observeStatus()
                .a(AndroidSchedulers.mainThread())
                .c { status ->
                    this.container?.setTaskNameError((status as? NotAllowed)?.reason)
                }
        )

        disposables.plusAssign(
            container
                .cancelClicks
                .c { listener.onCancelled() }
        )

        // Each create click starts observeTask. Success goes to onTaskCreated. On failure the
        // error type picks the dialog: a_2.b_2 gets the network dialog, and every other error gets
        // the unknown-error dialog with its code.
        disposables.plusAssign(
            container.createClicks
                .e { createTaskInteractor.observeTask() }
                .a(AndroidSchedulers.mainThread())
                .c {
                    when (it) {
                        is d_2.c_2 -> {
                            listener.onTaskCreated(it.a())
                        }
                        is d_2.b_2 -> {
                            when (val httpError = it.a()) {
                                is a_2.b_2 -> {
                                    this.container?.showNetworkError()
                                }
                                else -> {
                                    this.container?.showUnknownError(httpError.a())
                                }
                            }
                        }
                    }.safe
                }
        )
    }

    /**
     * Disposes every subscription added in c.
     */
    override fun onDetach() {
        disposables.clear()
    }

    interface CreateTaskListener {
        fun onTaskCreated(task: Task)
        fun onCancelled()
    }
}
