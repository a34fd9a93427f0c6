/*
 * Binds a ProjectContainer to a SelectedProjectProvider while attached. It shows the current
 * project's name, or null text when None arrives, and forwards each click to the listener. Both
 * subscriptions observe on the Android main thread and sit in one composite that onDetach empties.
 */
package com.solrorex.keeping.ui.editentry.project

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class ProjectPresenter(
    private val selectedProjectProvider: SelectedProjectProvider,
    private val listener: ProjectPresenterListener
) : BasePresenter<ProjectContainer>() {

    interface ProjectPresenterListener {
        fun onSelectProjectRequested()
    }

    private val disposables = CompositeDisposable()

    /**
     * clear() drops both subscriptions but keeps the composite usable for the next onAttach call.
     */
    override fun onDetach() {
        this.disposables.clear()
    }

    override fun onAttach(container: ProjectContainer) {
        // Each onAttach adds fresh subscriptions, so without the clear in onDetach a reattach
        // would stack duplicate ones.
        disposables += selectedProjectProvider.selectedProject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { option ->
                this.container?.setProjectText(option.orNull()?.name)
            }

        disposables += container.clicks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                listener.onSelectProjectRequested()
            }
    }
}
