/*
 * Hosts the break editor layout and exposes its buttons as Rx streams for presenters. A delete
 * request is emitted only after the user confirms it in a dialog. On every layout and scroll
 * change the view checks whether its scroll view is at the bottom, and raises the button bar with
 * a shadow only while more content lies below.
 */
package com.solrorex.keeping.ui.editentry.breaks

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ScrollView
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import com.solrorex.keeping.ui.editentry.Dimens
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.editentry.EditEntryResources
import com.solrorex.keeping.ui.editentry.Styles
import com.jakewharton.rxbinding3.view.clicks
import com.nhaarman.triad.ContainerLinearLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class EditBreakView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ContainerLinearLayout(context, attrs, defStyleAttr), EditBreakViewContract,
  ViewTreeObserver.OnScrollChangedListener {
  /**
   * True when the scroll view was last found at its bottom, where the button bar sits flat; it
   * starts true, so the first layout adds a shadow only if content remains below.
   */
  private var elevated = true

  override val deleteRequests: PublishSubject<Unit> = PublishSubject.create()

  /**
   * The button is looked up lazily, on first use; throttleFirst passes the first click and drops
   * the rest for one second, so a double tap saves once.
   */
  override val saveClicks: Observable<Unit> by lazy {
    findViewById<Button>(EditEntryResourceIds.commitButton).clicks().throttleFirst(1, TimeUnit.SECONDS)
  }

  override val cancelClicks: Observable<Unit> by lazy {
    findViewById<Button>(EditEntryResourceIds.cancelButton).clicks()
  }

  val commitButtonStatus: CommitButtonStatus? = null

  private fun setBottom(isBottom: Boolean) {
    // Scroll events that stay on the same side of the bottom return here and leave translationZ
    // alone.
    if (elevated != isBottom) {
      elevated = isBottom

      val elevation = if (elevated) {
        0f
      } else {
        resources.getDimensionPixelSize(Dimens.elevation_12).toFloat()
      }

      findViewById<View>(EditEntryResourceIds.buttonsHolder).translationZ = elevation
    }
  }

  private fun showDeleteDialog() {
    // Only OK emits on deleteRequests; cancel has no listener and just closes the dialog.
    AlertDialog.Builder(context, Styles.DialogTheme)
      .setTitle(EditEntryResources.entry_deleteentry_title)
      .setMessage(EditEntryResources.entry_deleteentry_description)
      .setPositiveButton(android.R.string.ok, { _, _ ->
        deleteRequests.onNext(Unit)
      })
      .setNegativeButton(android.R.string.cancel, null)
      .show()
  }

  override fun hideDeleteButton() {
    findViewById<Button>(EditEntryResourceIds.deleteButton).visibility = View.GONE
  }

  override fun hideCommitButton() {
    findViewById<Button>(EditEntryResourceIds.commitButton).visibility = View.GONE
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // The layout editor preview stops here, before scroll and click wiring.
    if (isInEditMode) return
    val scrollView = findViewById<ScrollView>(EditEntryResourceIds.scrollView)
    scrollView.viewTreeObserver.addOnScrollChangedListener(this)

    // Delete Button
    val deleteButton = findViewById<Button>(EditEntryResourceIds.deleteButton)
    deleteButton.setOnClickListener { showDeleteDialog() }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    viewTreeObserver.removeOnScrollChangedListener(this)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    val scrollView = findViewById<ScrollView>(EditEntryResourceIds.scrollView)
    // This runs again after every layout, so the shadow follows the content height even when no
    // scroll happens.
    setBottom(scrollView.isScrolledToBottom())
  }

  override fun onScrollChanged() {
    val scrollView = findViewById<ScrollView>(EditEntryResourceIds.scrollView)
    setBottom(scrollView.isScrolledToBottom())
  }

  /**
   * Compares the content's bottom with the visible bottom: child bottom 1200, height 800, scrollY
   * 400 gives 0, so true; scrollY 300 gives 100, so false; content shorter than the view goes
   * negative, so true. It reads child 0, so the scroll view needs a child.
   */
  private fun ScrollView.isScrolledToBottom() =
    getChildAt(0).bottom - height - scrollY <= 0

  override fun setCommitButtonStatus(status: CommitButtonStatus?) {
    // A null status leaves the current label as it is.
    if (status == null) return

    val button = findViewById<Button>(EditEntryResourceIds.commitButton)
    button.setText(when (status) {
      CommitButtonStatus.Start -> EditEntryResources.entry_start
      CommitButtonStatus.Create -> EditEntryResources.entry_create
      CommitButtonStatus.Save -> EditEntryResources.entry_save
    })
  }

}
