// Stands in for the missing part of the Triad library (com.nhaarman.triad): Triad, the backstack navigator.
package com.nhaarman.triad

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

/**
 * Holds the backstack for the whole application and shows its top screen in the attached
 * activity's content view, swapping views with the [TransitionAnimator] each screen was entered with.
 */
class Triad {

  /** A [TransitionAnimator] calls this once it has finished the swap. */
  interface Callback {
    fun onComplete()
  }

  var backstack = Backstack(emptyList())
    private set

  private var activity: Activity? = null
  private var applicationComponent: Any? = null
  private var currentView: View? = null

  private val completed = object : Callback {
    // The animators add and remove the views themselves; nothing is left to do.
    override fun onComplete() {}
  }

  fun goTo(screen: Screen<*>, animator: TransitionAnimator? = null) {
    backstack = Backstack(backstack.entries + Backstack.Entry(screen, animator))
    showTop(animator, forward = true)
  }

  /** Leaves the top screen; false when it is the only one. */
  fun goBack(): Boolean {
    if (backstack.size <= 1) return false
    val leaving = backstack.entries.last()
    backstack = Backstack(backstack.entries.dropLast(1))
    showTop(leaving.animator, forward = false)
    return true
  }

  /** Goes back to [screens], the bottom part of the backstack. */
  fun goBackTo(screens: List<Screen<*>>) {
    val leaving = backstack.top
    backstack = Backstack(backstack.entries.filter { it.screen in screens })
    showTop(leaving?.animator, forward = false)
  }

  fun replaceWith(backstack: Backstack) {
    this.backstack = backstack
    showTop(backstack.top?.animator, forward = true)
  }

  fun replaceWith(screen: Screen<*>, animator: TransitionAnimator?) = replaceWith(Backstack.single(screen, animator))

  /** Empties the backstack without touching the views shown. */
  fun reset() {
    backstack = Backstack(emptyList())
  }

  fun startActivity(intent: Intent) {
    activity?.startActivity(intent)
  }

  fun canStart(intent: Intent): Boolean =
    activity?.let { intent.resolveActivity(it.packageManager) != null } ?: false

  internal fun attach(activity: Activity, applicationComponent: Any?) {
    this.activity = activity
    this.applicationComponent = applicationComponent
    currentView = null
    showTop(null, forward = true)
  }

  internal fun detach(activity: Activity) {
    if (this.activity !== activity) return
    this.activity = null
    currentView = null
  }

  private fun showTop(animator: TransitionAnimator?, forward: Boolean) {
    val activity = activity ?: return
    val screen = backstack.top?.screen ?: return
    val parent = activity.findViewById<ViewGroup>(android.R.id.content)

    screen.attach(activity, applicationComponent)
    val oldView = currentView
    val newView = screen.createView(parent)
    currentView = newView

    val animated = when {
      animator == null -> false
      forward -> animator.forward(oldView, newView, parent, completed)
      else -> animator.backward(oldView, newView, parent, completed)
    }
    if (!animated) {
      parent.removeAllViews()
      parent.addView(newView)
    }
  }
}
