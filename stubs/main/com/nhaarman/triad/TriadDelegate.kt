// Stands in for the missing part of the Triad library (com.nhaarman.triad): TriadDelegate, the activity side of Triad.
package com.nhaarman.triad

import android.app.Activity
import android.content.Intent

/** Connects an activity to the application's [Triad]: shows the backstack while the activity lives. */
class TriadDelegate<ApplicationComponent> private constructor(
  private val activity: Activity,
  private val application: TriadApplication<*>
) {

  val triad: Triad get() = application.triad

  @Suppress("UNCHECKED_CAST")
  val currentScreen: Screen<ApplicationComponent>
    get() = (triad.backstack.top ?: throw TriadException("The backstack is empty.")).screen as Screen<ApplicationComponent>

  /** Shows the top of the backstack, if any, in the new activity; the intent is the activity's to read. */
  fun onCreate(intent: Intent?) {
    triad.attach(activity, application.applicationComponent)
  }

  /** The views stay in place while the activity is paused: nothing to do on resume or pause. */
  fun onResume() {}

  fun onPause() {}

  fun onDestroy() {
    triad.detach(activity)
  }

  /** No screen starts an activity for a result: there is nothing to hand on. */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

  fun onBackPressed(): Boolean = triad.goBack()

  companion object {

    fun <ApplicationComponent> createFor(activity: Activity): TriadDelegate<ApplicationComponent> {
      val application = activity.application as? TriadApplication<*>
        ?: throw TriadException("Make sure ${activity.application.javaClass.canonicalName} extends TriadApplication.")
      return TriadDelegate(activity, application)
    }
  }
}
