/*
 * Forwards the activity's lifecycle, activity results and back presses to a TriadDelegate. It
 * serves the delegate's current screen to views that look up their presenters.
 */
package com.nhaarman.triad

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class TriadActivity<ApplicationComponent> : AppCompatActivity(), ScreenProvider<ApplicationComponent> {

  /** The [TriadDelegate] that receives this Activity's lifecycle calls. */
  private val delegate: TriadDelegate<ApplicationComponent> by lazy {
    TriadDelegate.createFor(this)
  }

  /** The [Triad] instance provided by [delegate]. */
  protected val triad: Triad by lazy {
    delegate.triad
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    delegate.onCreate(intent)
  }

  override fun onResume() {
    super.onResume()
    delegate.onResume()
  }

  override fun onPause() {
    super.onPause()
    delegate.onPause()
  }

  override fun onDestroy() {
    // The delegate is torn down before the activity's own destruction runs.
    delegate.onDestroy()
    super.onDestroy()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    delegate.onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // System back handling runs only when the delegate does not consume the press.
    if (!delegate.onBackPressed()) {
      super.onBackPressed()
    }
  }

  override fun screen(): Screen<ApplicationComponent> {
    return delegate.currentScreen
  }
}
