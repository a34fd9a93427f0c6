/*
 * Connects a ReportsView to back navigation, the selected date range and report URL lookup. On
 * attach it sets the title, sends up clicks to the navigator and pushes every date range change to
 * the view. Each action click then starts its own lookup. The lookup zips the first configuration
 * with the current range, builds a URL source through the factory and picks the URL matching the
 * action. A success opens that URL and a failure makes the view show a message. One composite
 * holds every subscription, in-flight lookups included, and is cleared on detach.
 */
package com.solrorex.keeping.ui.reports.toolbar

import android.content.Intent
import android.net.Uri

import net.elrarix.Result

import com.solrorex.keeping.safe
import com.solrorex.keeping.reports.ReportUrlsSource
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.reports.Report
import com.solrorex.keeping.ui.reports.ReportConfigurationProvider
import com.solrorex.keeping.ui.reports.daterange.SelectedDateHolder
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Triad

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.plusAssign

import org.joda.time.LocalDate

class ReportsToolbarPresenter(
        private val reportType: ReportType,
        private val appNavigator: Navigator,
        private val selectedDateRangeInteractor: SelectedDateHolder,
        private val reportConfigurationProvider: ReportConfigurationProvider,
        private val reportUrlsProviderFactory: (Report, ClosedRange<LocalDate>) -> ReportUrlsSource,
        private val triad: Triad
) : BasePresenter<ReportsView>() {

    /**
     * Clearing on detach also drops lookups still in flight, so their results never reach the
     * view.
     */
    private val disposables = CompositeDisposable()

    override fun onDetach() {
        disposables.clear()
    }

    override fun onAttach(container: ReportsView) {
        this.container?.setReportType(reportType)

        disposables += container.upClicks.subscribe {
            appNavigator.navigateBack()
        }

        // Updates are moved to the main thread before they touch the view, and every emission
        // rewrites the subtitle.
        disposables += selectedDateRangeInteractor.selectedDateRange
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { element ->
                    this.container?.setDateRange(element.range, element.type)
                }

        disposables += container.urlClicks.subscribe {
            handleUrlClicks(it)
        }
    }

    /**
     * firstElement takes only the current values, so a click never waits on later changes. If
     * either source completes empty, the zip completes without a result and nothing is opened or
     * shown.
     */
    private fun handleUrlClicks(action: ReportAction) {
        val configuration = reportConfigurationProvider.configuration.firstElement()
        val range = selectedDateRangeInteractor.selectedDateRange.firstElement()

        disposables += Maybes
                .zip(configuration, range)
                .flatMap { (configuration, dateRange) ->
                    reportUrlsProviderFactory(configuration, dateRange.range).reportUrls.toMaybe()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    handleResult(result.map { urls ->
                        when (action) {
                            ReportAction.DownloadPdf -> urls.pdfUrl
                            ReportAction.DownloadXls -> urls.xslxUrl
                            ReportAction.OpenWebsite -> urls.webUrl
                        }
                    })
                }
    }

    /**
     * Applying .safe makes the when an expression, so the compiler requires both cases to be
     * covered.
     */
    private fun handleResult(it: Result<Uri>) {
        when (it) {
            is Result.Failure -> this.container?.showDownloadLinkFailed()
            is Result.Success -> openUri(it.value)
        }.safe
    }

    /**
     * The intent is started only when triad.canStart accepts it. Otherwise nothing happens and no
     * message is shown.
     */
    private fun openUri(uri: Uri) {
        Intent(Intent.ACTION_VIEW, uri)
                .takeIf { triad.canStart(it) }
                ?.let(triad::startActivity)
    }

}
