/*
 * Android view for one report page. It turns swipe-to-refresh gestures and retry button clicks
 * into a single refreshRequests stream, and draws each ReportViewModel it is given. The refresh
 * spinner and the retry button follow the loading state. A loaded result fills the report list or,
 * on failure, shows the error layout with a message chosen from the error. Its child views are
 * found by id, so they must already be inflated.
 */
package com.solrorex.keeping.ui.reports.reportpage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.statusCode
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.ui.reports.reportitems.ReportItem
import com.solrorex.keeping.ui.reports.reportitems.ReportRecyclerView
import com.solrorex.keeping.ui.triad.PresenterFrameLayout
import io.reactivex.Observable

class ReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : PresenterFrameLayout(context, attrs, defStyle), ReportContainer {

    /**
     * The stream is built on first access, so refreshRequests must be read after the children are
     * inflated; later reads return the same merged Observable.
     */
    private val refreshRequestsLazy = lazy {
        val swipeRequests = findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).refreshes()
        val buttonRequest = findViewById<Button>(ViewIds.retryButton).clicks()

        // Emits Unit for each swipe refresh and each retry click, in whichever order they happen.
        Observable.merge(swipeRequests, buttonRequest)
    }
    override val refreshRequests: Observable<Unit> by refreshRequestsLazy

    // Never stored: setViewModel only renders the given state.
    val viewModel: ReportViewModel? = null

    /**
     * The spinner colour is set here because the SwipeRefreshLayout child only exists once
     * inflation has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setColorSchemeColors(
            context.getColorCompat(ColorIds.keeping_green)
        )
    }

    override fun setViewModel(viewModel: ReportViewModel?) {
        // A null model changes nothing, so the page keeps whatever it showed last.
        viewModel ?: return

        // Loading leaves the list and the error layout as they were; only Loaded replaces them.
        if (viewModel is ReportViewModel.Loaded) {
            setReport(viewModel.report)
        }
        // Loading turns the spinner on and disables retry; Loaded turns the spinner off and
        // enables retry, so retry can't be clicked while a load is shown as running.
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing =
            viewModel is ReportViewModel.Loading
        findViewById<Button>(ViewIds.retryButton).isEnabled = viewModel !is ReportViewModel.Loading
    }

    private fun setReport(report: Result<List<ReportItem>>) {
        // Any report other than Result.Success empties the list, including a failed one.
        findViewById<ReportRecyclerView>(ViewIds.reportRecyclerView).items = (report as? Result.Success)?.value ?: listOf()

        // The error layout is shown only for Result.Failure and hidden for every other report.
        findViewById<ConstraintLayout>(ViewIds.errorLayout).visibility = if (report is Result.Failure) {
            View.VISIBLE
        } else {
            View.GONE
        }

        (report as? Result.Failure)?.let { failure ->
            findViewById<TextView>(ViewIds.loadingFailedTV).text = when (val error = failure.httpError) {
                is HttpError.NetworkError -> {
                    resources.getString(StringIds.reports_loadingfailed_networkerror)
                }
                else -> {
                    // The reason text is used only when error.statusCode() is non-null; otherwise the plain
                    // unknown message is shown.
                    val maybeStatusCode = error.statusCode()?.toString()
                    if (maybeStatusCode == null) {
                        resources.getString(StringIds.reports_loadingfailed_unknownmessage)
                    } else {
                        resources.getString(StringIds.reports_loadingfailed_unknownmessage_reason, maybeStatusCode)
                    }
                }
            }
        }
    }
}
