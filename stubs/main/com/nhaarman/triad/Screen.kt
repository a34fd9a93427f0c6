// Stands in for the missing part of the Triad library (com.nhaarman.triad): the Screen base class.
package com.nhaarman.triad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * One screen of the app: a layout, and a presenter for each container view in it, by view id.
 * [Triad] hands it the application component before it is shown.
 */
abstract class Screen<ApplicationComponent> {

  private var component: Any? = null

  private val presenters = HashMap<Int, Presenter<*>>()

  @Suppress("UNCHECKED_CAST")
  val applicationComponent: ApplicationComponent
    get() = (component ?: throw TriadException("${javaClass.name} has no application component yet.")) as ApplicationComponent

  abstract fun layoutId(): Int

  /** The screen's view, not yet added to [parent]. */
  open fun createView(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(layoutId(), parent, false)

  /** The presenter for the view with [viewId], created once per screen. */
  fun getPresenter(viewId: Int): Presenter<*> = presenters.getOrPut(viewId) { createPresenter(viewId) }

  protected abstract fun createPresenter(viewId: Int): Presenter<*>

  /** Called each time this screen is shown in [activity], before its view is created. */
  protected open fun onAttach(activity: Activity) {}

  internal fun attach(activity: Activity, component: Any?) {
    this.component = component
    onAttach(activity)
  }
}
