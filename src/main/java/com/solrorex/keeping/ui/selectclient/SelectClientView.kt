/*
 * Renders the client selection screen and exposes the user's input as Rx streams for its
 * presenter. The presenter pushes a load Result into clients and a completion into suggestion. The
 * setters forward the list to ClientsListView, toggle the error panel and paint the suggestion
 * text. Each input stream is created lazily, so findViewById runs on first access after inflation,
 * and confirms, up clicks and create clicks are throttled to one event per second.
 */
package com.solrorex.keeping.ui.selectclient

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.clients.ClientsListState
import com.solrorex.keeping.clients.Suggestion
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import net.elrarix.HttpError
import net.elrarix.Result
import net.elrarix.statusCode
import java.util.concurrent.TimeUnit

class SelectClientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), SelectClientView2 {

    // The setter only renders the state; the stored value is never updated.
    override var clients: Result<ClientsListState>? = null
        set(result) {
            val state = (result as? Result.Success)?.value
            // Anything other than a successful ClientsList clears the list, including null. For
            // example, a Failure leaves an empty list with the error panel visible.
            findViewById<ClientsListView>(ViewIds.clientsListView).clients = (state as? ClientsListState.ClientsList)?.value ?: emptyList()
            findViewById<LinearLayout>(ViewIds.errorHolder).visibility =
                if (result is Result.Success && result.value is ClientsListState.ClientsList) View.GONE else View.VISIBLE

            // A success holding another state also shows the error panel, but errorTV keeps
            // whatever text it already had.
            if (result is Result.Failure) {
                showError(result.httpError)
            }
        }

    // The setter only renders the suggestion; the stored value is never updated.
    override var suggestion: Suggestion<Client>? = null
        set(newSuggestion) {
            if (newSuggestion == null) {
                findViewById<EditText>(ViewIds.suggestionET).setText(null)
                return
            }

            // The completion is the suggested client's full name, while the query is what the user
            // has typed so far.
            val query = newSuggestion.query
            val completion = newSuggestion.value.name

            findViewById<EditText>(ViewIds.suggestionET).apply {
                // The typed query is drawn transparent so only the highlighted completion shows.
                setText(SpannableString(query + completion.drop(query.length)).apply {
                    setSpan(BackgroundColorSpan(selectionColor), query.length, completion.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, query.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                })
            }
        }

    private fun showError(error: HttpError) {
        findViewById<TextView>(ViewIds.errorTV).text = if (error is HttpError.NetworkError) {
            resources.getString(StringIds.selectclient_networkerror)
        } else {
            // Errors other than network errors show the status code, or "-" when statusCode()
            // yields null.
            resources.getString(StringIds.selectclient_unknownerror, (error.statusCode() ?: "-").toString())
        }
    }

    override val queryChanges: Observable<String> by lazy {
        // share() lets several subscribers reuse one text watcher on the search field instead of
        // each one adding its own.
        findViewById<EditText>(ViewIds.searchET).textChanges().map { it.toString() }.share()
    }

    override val suggestionConfirms: Observable<out Any> by lazy {
        // Only the Go IME action counts as a confirm; throttleFirst passes the first one and drops
        // any others within the next second.
        findViewById<EditText>(ViewIds.searchET).editorActions()
            .filter { it == EditorInfo.IME_ACTION_GO }
            .throttleFirst(1L, TimeUnit.SECONDS)
    }

    override val clientClicks: Observable<Client> by lazy {
        findViewById<ClientsListView>(ViewIds.clientsListView).clientClicks
    }

    override val upClicks: Observable<out Any> by lazy {
        // This is throttled like confirms, so a quick double tap on the up arrow yields a single
        // event.
        findViewById<Toolbar>(ViewIds.toolbar).navigationClicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
    }

    override val retryClicks: Observable<out Any> by lazy {
        findViewById<Button>(ViewIds.retryButton).clicks()
    }

    override val refreshes: Observable<Unit> by lazy {
        // This emits when the user swipes down on the list; the spinner that the swipe starts is
        // stopped the next time clients is set.
        findViewById<ClientsListView>(ViewIds.clientsListView).refreshes()
    }

    override val createClicks: Observable<out Any> by lazy {
        // This is throttled so repeated taps within a second start only one create request.
        findViewById<FloatingActionButton>(ViewIds.createClientButton).clicks()
            .throttleFirst(1L, TimeUnit.SECONDS)
    }

    /**
     * The colour is resolved once, on the first suggestion that is drawn.
     */
    private val selectionColor: Int by lazy {
        context.getColorCompat(ColorIds.keeping_green_transparent)
    }
}
