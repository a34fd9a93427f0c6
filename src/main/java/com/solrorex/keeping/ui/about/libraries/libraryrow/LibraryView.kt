/*
 * Renders one library row in a RecyclerView and animates its content open and shut when the name
 * is tapped. The tap handler calls expand or collapse depending on whether the content holder is
 * GONE. Each builds a ValueAnimator that grows or shrinks the holder's height while lifting,
 * scaling and spacing the row in step, and keeps it in runningAnimator. Binding a presenter
 * cancels that animator and resets the row to its collapsed look, so a recycled row doesn't show
 * another library's open state.
 */
package com.solrorex.keeping.ui.about.libraries.libraryrow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrorex.keeping.resources.Dimen
import com.solrorex.keeping.ViewIds
import com.nhaarman.triad.PresenterRelativeLayout
import com.nhaarman.triad.Presenter

class LibraryView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : PresenterRelativeLayout(context, attrs, defStyleAttr), LibraryRowView {

  /**
   * The setter writes straight to the TextView and never assigns the backing field.
   */
  override var name: String = ""
    set(value) { findViewById<TextView>(ViewIds.nameTV).text = value }

  override var licenseText: CharSequence = ""
    set(value) { findViewById<TextView>(ViewIds.licenseTV).text = value }

  /**
   * These are resolved on first access, which is the first animation frame.
   */
  private val expandedMarginPx by lazy { resources.getDimensionPixelSize(Dimen.libraries_expanded_margin) }
  private val expandedTranslationZPx by lazy { resources.getDimensionPixelSize(Dimen.libraries_expanded_translationz) }

  /**
   * Held so setPresenter can cancel an expand or collapse that is still running when the row is
   * rebound.
   */
  private var runningAnimator: ValueAnimator? = null

  private fun expand() {
    findViewById<HorizontalScrollView>(ViewIds.contentHolder).visibility = VISIBLE
    // UNSPECIFIED specs let the holder report its full natural height, which becomes the target
    // the animation runs to.
    findViewById<HorizontalScrollView>(ViewIds.contentHolder).measure(
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
      MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    )

    val notStartedHeight = 0
    val targetHeight = findViewById<HorizontalScrollView>(ViewIds.contentHolder).measuredHeight
    val animator = ValueAnimator.ofInt(notStartedHeight, targetHeight)
    runningAnimator = animator
    animator.addUpdateListener {
      // For example, a 300px target at fraction 0.5 gives a height of 150px, half the translationZ
      // dimen, a scale of 1.01 and margins of half expandedMarginPx.
      findViewById<HorizontalScrollView>(ViewIds.contentHolder).layoutParams.height = it.animatedValue as Int
      // Lift and slightly enlarge the row while it opens
      translationZ = expandedTranslationZPx * it.animatedFraction
      scaleX = 1f + (0.02f * it.animatedFraction)
      scaleY = 1f + (0.02f * it.animatedFraction)
      (layoutParams as RecyclerView.LayoutParams).topMargin = (expandedMarginPx * it.animatedFraction).toInt()
      (layoutParams as RecyclerView.LayoutParams).bottomMargin = (expandedMarginPx * it.animatedFraction).toInt()
      // Height and margins are only applied at the next layout, so every frame requests one.
      requestLayout()
    }

    animator.start()
  }

  private fun collapse() {
    val previousHeight = findViewById<HorizontalScrollView>(ViewIds.contentHolder).measuredHeight
    val contentHolderParams = findViewById<HorizontalScrollView>(ViewIds.contentHolder).layoutParams

    val notStartedHeight = 0
    val animator = ValueAnimator.ofInt(previousHeight, notStartedHeight)
    runningAnimator = animator
    animator.addUpdateListener {
      contentHolderParams.height = it.animatedValue as Int
      // This mirrors expand with the fraction inverted, so translationZ, scale and margins return
      // to their resting values as the height reaches 0.
      translationZ = expandedTranslationZPx * (1f - it.animatedFraction)
      scaleX = 1f + (0.02f * (1f - it.animatedFraction))
      scaleY = 1f + (0.02f * (1f - it.animatedFraction))
      (layoutParams as RecyclerView.LayoutParams).topMargin = (expandedMarginPx * (1f - it.animatedFraction)).toInt()
      (layoutParams as RecyclerView.LayoutParams).bottomMargin = (expandedMarginPx * (1f - it.animatedFraction)).toInt()
      requestLayout()
    }

    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        // The holder is hidden only here, so the tap handler's GONE check chooses expand on the
        // next tap.
        findViewById<HorizontalScrollView>(ViewIds.contentHolder).visibility = GONE
        // Restore the original height once the content is hidden
        contentHolderParams.height = previousHeight
        findViewById<HorizontalScrollView>(ViewIds.contentHolder).requestLayout()
      }
    })

    animator.start()
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    findViewById<TextView>(ViewIds.nameTV).setOnClickListener {
      // Visibility is the only open or closed state the row keeps.
      if (findViewById<HorizontalScrollView>(ViewIds.contentHolder).visibility == GONE) {
        expand()
      } else {
        collapse()
      }
    }
  }

  override fun setPresenter(presenter: Presenter<*>?) {
    super.setPresenter(presenter)
    // Cancelling stops further update frames from overwriting the reset below. A cancelled
    // collapse still runs its end listener, which hides the holder and restores its height.
    runningAnimator?.cancel()
    runningAnimator = null
    // Reset to the collapsed state when the row is bound again
    findViewById<HorizontalScrollView>(ViewIds.contentHolder).visibility = View.GONE
    translationZ = 0f
    scaleX = 1f
    scaleY = 1f
    (layoutParams as RecyclerView.LayoutParams).topMargin = 0
    (layoutParams as RecyclerView.LayoutParams).bottomMargin = 0
  }
}
