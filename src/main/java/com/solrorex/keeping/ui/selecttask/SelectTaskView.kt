package com.solrorex.keeping.ui.selecttask

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.tasks.AvailableTask
import com.solrorex.keeping.tasks.Suggestion
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.view_selecttask.*
import net.elrarix.HttpError
import java.util.concurrent.TimeUnit

/**
 * Task picker screen: exposes user input as streams and renders the task list, the inline
 * completion and the error states.
 */
internal class SelectTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr),
    SelectTaskContainer {

    private val selectionColor by lazy {
        context.getColorCompat(ColorIds.keeping_green_transparent)
    }

    override val queryChanges: Observable<String> by lazy {
        // share() lets every subscriber use one text watcher, so each edit is emitted once to all
        // of them.
        searchET.textChanges().map(CharSequence::toString).share()
    }
    override val suggestionConfirms: Observable<Unit> by lazy {
        // Only the Go action confirms, at most once per second, so a repeated key press does not
        // confirm twice.
        searchET.editorActions()
            .filter { it == EditorInfo.IME_ACTION_GO }
            .throttleFirst(1, TimeUnit.SECONDS)
            .map { }
    }
    override val taskClicks: Observable<AvailableTask> by lazy { tasksListView.taskClicks }
    override val refreshes: Observable<Unit> by lazy { tasksListView.refreshes() }
    override val upClicks: Observable<Unit> by lazy {
        toolbar.navigationClicks()
            .throttleFirst(1, TimeUnit.SECONDS)
    }
    override val retryClicks: Observable<Unit> by lazy {
        // Runs only while subscribed: it hides the error panel and shows the spinner until the
        // next task list arrives.
        retryButton.clicks().doOnNext {
            errorHolder.visibility = View.GONE
            tasksListView.isRefreshing = true
        }
    }
    override val createClicks: Observable<Unit> by lazy {
        createTaskButton.clicks().throttleFirst(1, TimeUnit.SECONDS)
    }

    override var createIsAllowed: Boolean = false
        set(value) {
            createTaskButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    override var suggestion: Suggestion<AvailableTask>? = null
        set(value) {
            val suggestion = value
            if (suggestion == null) {
                suggestionET.text = null
            } else {
                val query = suggestion.query
                val suggested = suggestion.value.name

                // The typed query is drawn transparent; the completed remainder is highlighted.
                suggestionET.setText(SpannableString(query + suggested.drop(query.length)).apply {
                    setSpan(
                        BackgroundColorSpan(selectionColor),
                        query.length,
                        suggested.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // EXCLUSIVE_INCLUSIVE lets text inserted right after the query also stay
                    // transparent.
                    setSpan(
                        ForegroundColorSpan(Color.TRANSPARENT),
                        0,
                        query.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                })
            }
        }

    /**
     * A null list is shown as empty; both error views are reset first, so only the current error
     * is visible.
     */
    override fun showTasks(tasks: List<AvailableTask>?, error: HttpError?) {
        tasksListView.tasks = tasks ?: emptyList()

        errorHolder.visibility = View.GONE
        errorSnackbarTV.visibility = View.GONE

        if (error != null) {
            showError(error, hasTasks = tasks != null)
        }
    }

    private fun showError(error: HttpError, hasTasks: Boolean) {
        val message = if (error is HttpError.NetworkError) {
            resources.getString(StringIds.selecttask_networkerror)
        } else {
            // When the error has no code, "-" is shown in its place.
            resources.getString(StringIds.selecttask_unknownerror, "${error.code ?: "-"}")
        }

        // With no list the full-screen panel is used; with a list already shown, the snackbar
        // keeps the list visible.
        if (!hasTasks) {
            errorHolder.visibility = View.VISIBLE
            errorTV.text = message
        } else if (hasTasks) {
            errorSnackbarTV.visibility = View.VISIBLE
            errorSnackbarTV.text = message
        }
    }
}
