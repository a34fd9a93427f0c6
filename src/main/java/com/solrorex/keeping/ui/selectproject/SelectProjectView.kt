package com.solrorex.keeping.ui.selectproject

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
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
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.Suggestion
import com.solrorex.keeping.resources.R
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import net.elrarix.HttpError
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class SelectProjectView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet,
	defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(
	context,
	attrs,
	defStyleAttr
), SelectProjectContract {

	private val selectionColor by lazy {
		context.getColorCompat(
			R.color.keeping_green_transparent
		)
	}

	var createIsAllowed: Boolean = false
		private set

	var suggestion: Suggestion<Project>? = null
		private set

	/**
	 * Views are looked up on first access, so the layout's children must already exist by then.
	 */
	override val queryChanges by lazy {
		findViewById<EditText>(R.id.searchET).textChanges().map { it.toString() }.k()
	}

	override val suggestionConfirms: Observable<Unit> by lazy {
		// Only the GO action confirms. throttleFirst drops repeated confirms within one second.
		findViewById<EditText>(R.id.searchET).editorActions()
			.filter { it == EditorInfo.IME_ACTION_GO }
			.throttleFirst(1, TimeUnit.SECONDS)
			.map { Unit }
	}

	override val projectClicks: Observable<Project> by lazy {
		findViewById<ProjectsListView>(R.id.projectsListView).projectClicks
	}

	override val refreshes: Observable<Unit> by lazy {
		findViewById<ProjectsListView>(R.id.projectsListView).refreshes()
	}

	override val upClicks: Observable<Unit> by lazy {
		findViewById<Toolbar>(R.id.toolbar).navigationClicks().throttleFirst(1, TimeUnit.SECONDS)
	}

	override val retryClicks: Observable<Unit> by lazy {
		findViewById<Button>(R.id.retryButton).clicks()
			.doOnNext {
				findViewById<LinearLayout>(R.id.errorHolder).visibility = View.GONE
				findViewById<ProjectsListView>(R.id.projectsListView).isRefreshing = true
			}
	}

	override val createClicks: Observable<Unit> by lazy {
		findViewById<FloatingActionButton>(R.id.createProjectButton).clicks()
			.throttleFirst(1, TimeUnit.SECONDS)
	}

	override fun setCreateIsAllowed(createAllowed: Boolean) {
		// GONE rather than INVISIBLE, so the hidden button takes no layout space.
		findViewById<FloatingActionButton>(R.id.createProjectButton).visibility =
				if (createAllowed) View.VISIBLE else View.GONE
	}

	override fun setSuggestion(suggestion: Suggestion<Project>?) {
		// A null suggestion clears the suggestion field and skips the span work.
		suggestion ?: run {
			findViewById<EditText>(R.id.suggestionET).text = null
			return
		}

		val query = suggestion.query
		val suggestionString = suggestion.value.name

		// The typed query part is drawn transparent; only the completed remainder is visible and highlighted.
		val spannable = SpannableString(query + suggestionString.drop(query.length))
		// Example: query "ke" and name "Keeping" give the text "keeping", with positions 2 to 7
		// highlighted. The typed casing is kept.
		spannable.setSpan(BackgroundColorSpan(selectionColor), query.length, suggestionString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		// With EXCLUSIVE_INCLUSIVE, text inserted at the end of the query also becomes
		// transparent.
		spannable.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, query.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

		val editText = findViewById<EditText>(R.id.suggestionET)
		editText.setText(spannable)
	}

	override fun setProjects(result: ProjectsResult) {
		val localProjects = result.projects

		// A null project list is shown as an empty list, not left stale.
		findViewById<ProjectsListView>(R.id.projectsListView).setProjects(localProjects ?: emptyList())

		// Both error views are hidden first, so a result without an error clears any earlier
		// message.
		findViewById<LinearLayout>(R.id.errorHolder).visibility = View.GONE
		findViewById<TextView>(R.id.errorSnackbarTV).visibility = View.GONE

		result.error?.let { error ->
			showError(error, localProjects != null)
		}
	}

	/**
	 * The full-screen error is shown only when there is no local list. Otherwise a snackbar
	 * appears over the list.
	 */
	private fun showError(error: HttpError, hasLocalProjects: Boolean) {
		val errorString = if (error is HttpError.NetworkError) {
			resources.getString(R.string.selectproject_networkerror)
		} else {
			// A missing status code is shown as "-".
			resources.getString(
				R.string.selectproject_unknownerror,
				"${error.statusCode ?: "-"}"
			)
		}

		when {
			!hasLocalProjects -> {
				findViewById<LinearLayout>(R.id.errorHolder).visibility = View.VISIBLE
				findViewById<TextView>(R.id.errorTV).text = errorString
			}
			hasLocalProjects -> {
				findViewById<TextView>(R.id.errorSnackbarTV).apply {
					visibility = View.VISIBLE
					text = errorString
				}
			}
		}
	}
}
