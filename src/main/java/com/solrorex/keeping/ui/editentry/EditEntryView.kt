/*
 * Android layout that implements the edit-entry container. It exposes commit and cancel clicks as
 * lazily built streams and turns a confirmed delete dialog into a delete request. It applies the
 * presenter's visibility, enabled and label settings to child views looked up by id. It also
 * watches the scroll view and raises the bottom button bar with an elevation whenever content
 * extends below the visible area, checking again after every layout and every scroll.
 */
package com.solrorex.keeping.ui.editentry

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ScrollView
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import com.solrorex.keeping.ui.editentry.project.ProjectView
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesView
import com.solrorex.keeping.ui.editentry.task.TaskView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class EditEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : com.nhaarman.triad.ContainerLinearLayout(context, attrs, defStyle), EditEntryContainer, ViewTreeObserver.OnScrollChangedListener {
    /**
     * Built on first access, so the button lookup happens when the presenter subscribes rather
     * than when the view is constructed.
     */
    private val saveClicksLazy: Lazy<Observable<Unit>> = lazy {
        // A tap within one second of an accepted tap is dropped, so a quick double tap cannot
        // commit twice.
        findViewById<Button>(R.id.commitButton).clicks().throttleFirst(1, TimeUnit.SECONDS)
    }
    override val saveClicks: Observable<Unit> by saveClicksLazy

    private val cancelClicksLazy: Lazy<Observable<Unit>> = lazy {
        findViewById<Button>(R.id.cancelButton).clicks()
    }
    override val cancelClicks: Observable<Unit> by cancelClicksLazy

    /**
     * Emits only after the user confirms the delete dialog.
     */
    override val deleteRequests: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Starts as true, so the buttons begin without elevation; setBottom changes the view only when
     * this flag flips.
     */
    private var bottom: Boolean = true

    private fun setBottom(isBottom: Boolean) {
        if (bottom == isBottom) {
            return
        }
        bottom = isBottom
        // The buttons are only elevated while content continues below them
        val buttonsHolder = findViewById<View>(R.id.buttonsHolder)
        // For example, when the view is scrolled partway, bottom is false and translationZ becomes
        // the elevation_12 dimension in pixels.
        buttonsHolder.translationZ = if (bottom) 0f else resources.getDimensionPixelSize(R.dimen.elevation_12).toFloat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skips the scroll listener and delete handler in the layout editor preview.
        if (isInEditMode) {
            return
        }

        val scrollView = findViewById<ScrollView>(R.id.scrollView)
        scrollView.viewTreeObserver.addOnScrollChangedListener(this)

        findViewById<Button>(R.id.deleteButton).setOnClickListener {
            onDeleteClicked()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewTreeObserver.removeOnScrollChangedListener(this)
    }

    /**
     * Checked after layout as well, because a change in content size can move the bottom edge
     * without any scroll event.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val scrollView = findViewById<ScrollView>(R.id.scrollView)

        val bottomReached = isScrolledToBottom(scrollView)

        setBottom(bottomReached)
    }

    override fun onScrollChanged() {
        val scrollView = findViewById<ScrollView>(R.id.scrollView)

        val bottomReached = isScrolledToBottom(scrollView)

        setBottom(bottomReached)
    }

    override var canSave: Boolean? = true
        set(value) {
            // A null value counts as not savable and disables the button.
            findViewById<Button>(R.id.commitButton).isEnabled = value ?: false
        }

    override var showExternalReferences: Boolean = false
        set(value) {
            val externalReferencesView = findViewById<ExternalReferencesView>(R.id.externalReferencesView)
            externalReferencesView.visibility = if (value) View.VISIBLE else View.GONE
        }

    override var showProjects: Boolean = true
        set(value) {
            val projectView = findViewById<ProjectView>(R.id.projectView)
            projectView.visibility = if (value) View.VISIBLE else View.GONE

            val projectDivider = findViewById<View>(R.id.projectDivider)
            projectDivider.visibility = if (value) View.VISIBLE else View.GONE
        }

    override var showTasks: Boolean = true
        set(value) {
            val taskView = findViewById<TaskView>(R.id.taskView)
            taskView.visibility = if (value) View.VISIBLE else View.GONE

            val taskDivider = findViewById<View>(R.id.taskDivider)
            taskDivider.visibility = if (value) View.VISIBLE else View.GONE
        }

    override var commitButtonStatus: CommitButtonStatus? = null
        set(value) {
            // A null value leaves the current label as it is.
            if (value == null) {
                return
            }
            val commitButton = findViewById<Button>(R.id.commitButton)
            commitButton.setText(when (value) {
                CommitButtonStatus.Start -> R.string.entry_start
                CommitButtonStatus.Create -> R.string.entry_create
                CommitButtonStatus.Save -> R.string.entry_save
            })
        }

    override fun hideDeleteButton() {
        findViewById<Button>(R.id.deleteButton).visibility = View.GONE
    }

    override fun hideCommitButton() {
        findViewById<Button>(R.id.commitButton).visibility = View.GONE
    }


    /**
     * Compares the bottom edge of the scroll view's first child with the lowest visible y. For
     * example, a child bottom of 1200, a height of 800 and scrollY 400 give 0, so the bottom is
     * reached; scrollY 300 gives 100, so it is not.
     */
    private fun isScrolledToBottom(scrollView: ScrollView): Boolean {
        val view = scrollView.getChildAt(0)
        val diff = view.bottom - (scrollView.height + scrollView.scrollY).toInt()

        return diff <= 0
    }

    /**
     * Deletion is requested only on OK, and cancel closes the dialog without emitting anything.
     */
    private fun onDeleteClicked() {
        AlertDialog.Builder(context, R.style.DialogTheme)
                .setTitle(R.string.entry_deleteentry_title)
                .setMessage(R.string.entry_deleteentry_description)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    deleteRequests.onNext(Unit)
                }.setNegativeButton(android.R.string.cancel, null).show()
    }
}
