package com.solrorex.keeping.ui.timesheet2

import com.nhaarman.triad.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class TimesheetPresenter(
        private val timesheetProvider: TimesheetProvider
) : BasePresenter<TimesheetView>() {

    private val disposables = CompositeDisposable()

    override fun onDetach() {
        // clear() disposes the subscriptions but keeps the CompositeDisposable usable for the next
        // onAttach call.
        disposables.clear()
    }

    /**
     * Adds three subscriptions on each call. Without the clearing in onDetach, every handler would run
     * once per onAttach call.
     */
    override fun onAttach(container: TimesheetView) {
        disposables.plusAssign(timesheetProvider.timesheet
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { e ->
                    this.container?.setEntries(e)
                })

        disposables.plusAssign(container.refreshRequests.subscribe {
            timesheetProvider.refresh()
        })

        disposables.plusAssign(container.stopResumeClicks.subscribe { entryId ->
            timesheetProvider.stopOrResume(entryId)
        })
    }
}
