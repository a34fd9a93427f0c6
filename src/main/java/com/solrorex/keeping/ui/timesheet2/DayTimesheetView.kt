/*
 * Shows one day's timesheet rows in a list with pull-to-refresh, and a logo, description and retry
 * button for the loading, empty and error states. A presenter pushes results into setEntries,
 * while refreshRequests and stopResumeClicks send user actions back out as Observables. Saved
 * state wraps the superclass state and the list's layout-manager state in one Bundle. The restored
 * scroll position is kept until a non-empty entry list arrives and is then applied once.
 */
package com.solrorex.keeping.ui.timesheet2

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.triad.PresenterConstraintLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.view_daytimesheet.view.*
import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.statusCode

class DayTimesheetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PresenterConstraintLayout(context, attrs, defStyleAttr), TimesheetView {

    val entries: Result<List<TimesheetEntry>>? = null

    override val stopResumeClicks: Observable<EntryId>
        get() = entriesRV.stopResumeClicks

    fun setEntryClickListener(f: (EntryId, View) -> Unit) {
        entriesRV.setEntryClickListener(f)
    }

    override val refreshRequests: Observable<Unit>
        get() {
            // Hides the refresh indicator shortly after a refresh is requested.
            return Observable.merge(retryButton.clicks(), swipeRefreshLayout.refreshes())
                    .doOnNext {
                        // The posted runnable clears the spinner after 500 ms even if no result
                        // has arrived yet. A result that arrives earlier clears it too, in
                        // setEntries.
                        postDelayed({
                            swipeRefreshLayout.isRefreshing = false
                        }, 500)
                    }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.colorPrimary)
        )
    }

    private var recyclerViewState: Parcelable? = null

    /**
     * A Bundle is assumed to come from onSaveInstanceState and is unpacked. Any other state goes
     * to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // This is not applied here, because the list may have no items yet. setEntries applies
            // it once rows exist.
            recyclerViewState = state.getParcelable(KEY_RECYCLERVIEW)

            super.onRestoreInstanceState(state.getParcelable<Parcelable>(KEY_SUPER))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * The keys match those read in onRestoreInstanceState. The list part is null when there is no
     * layout manager.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(KEY_SUPER, super.onSaveInstanceState())
            putParcelable(KEY_RECYCLERVIEW, entriesRV.layoutManager?.onSaveInstanceState())
        }
    }

    /**
     * A null value leaves the current rows and the visible state untouched.
     */
    override fun setEntries(value: Result<List<TimesheetEntry>>?) {
        if (value == null) return

        swipeRefreshLayout.isRefreshing = false

        // A failure empties the list, so rows from an earlier success are not shown under the
        // error message.
        val entries: List<TimesheetEntry> = when (value) {
            is Result.Failure -> emptyList()
            is Result.Success -> value.value
        }

        entriesRV.items = entries

        // An empty result keeps the pending scroll state for a later load. Restoring it into an
        // empty list would lose the position.
        if (entries.isNotEmpty()) {
            recyclerViewState?.let { entriesRV.layoutManager?.onRestoreInstanceState(it) }
            recyclerViewState = null
        }

        // This runs after the items are set, so the empty or error overlay matches the rows just
        // shown.
        when (value) {
            is Result.Success -> updateEmptyState(value.value)
            is Result.Failure -> showError(value.httpError)
        }
    }

    fun showLoading() {
        setEntries(null)
        entriesRV.items = emptyList()

        retryButton.visibility = View.INVISIBLE
        logoIV.visibility = View.VISIBLE
        descriptionTV.visibility = View.VISIBLE
        descriptionTV.setText(R.string.timesheet_loading)
    }

    /**
     * The logo and the no-entries text show only for an empty list. On success the retry button is
     * always hidden.
     */
    private fun updateEmptyState(list: List<TimesheetEntry>) {
        logoIV.visibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
        retryButton.visibility = View.INVISIBLE
        descriptionTV.setText(R.string.timesheet_noentries)
        descriptionTV.visibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    private fun showError(httpError: HttpError) {
        logoIV.visibility = View.VISIBLE
        descriptionTV.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE

        // An unauthorized error and a network error each get their own message. Any other error is
        // formatted with its status code, for example 500, or -1 when statusCode() returns null.
        descriptionTV.text = when (httpError) {
            is HttpError.ClientError.UnauthorizedError -> resources.getString(R.string.timesheet_loadingfailed_unauthorized)
            is HttpError.NetworkError -> resources.getString(R.string.timesheet_networkerror)
            else -> resources.getString(R.string.timesheet_loadingfailed, httpError.statusCode() ?: -1)
        }
    }

    companion object {

        private const val KEY_SUPER: String = "super_state"
        private const val KEY_RECYCLERVIEW: String = "recyclerview_state"
    }
}
