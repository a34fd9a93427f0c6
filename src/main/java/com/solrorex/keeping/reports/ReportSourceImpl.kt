package com.solrorex.keeping.reports

import com.solrorex.keeping.reports2.ReportLoader
import com.solrorex.keeping.reports2.ReportRequestData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ReportSourceImpl(
    private val reportRequest: ReportRequestData,
    private val reportProvider: ReportLoader
) : ReportSource {

    /**
     * A refresh sent while nothing subscribes to report is dropped; the next subscriber still gets
     * an initial load through startWith.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    override fun refresh() {
        refreshSubject.onNext(Unit)
    }

    // Loads once up front and again on every refresh; the latest state is shared between
    // subscribers and kept for a minute after the last one leaves.
    override val report: Observable<ReportState> by lazy {
        // switchMap drops an in-flight load when a refresh arrives, so an older result never
        // follows a newer one.
        refreshSubject
            .startWith(Unit)
            .switchMap { reportProvider.load(reportRequest)
                .map { ReportState.loaded(it) }
                .distinctUntilChanged()
                .startWith(ReportState.idle())
            }
            .replay(1)
            .refCount(1, TimeUnit.MINUTES)
    }

}
