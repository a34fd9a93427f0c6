/*
 * Hides or shows the soft keyboard using the window token of the activity's content view; the
 * Context variants act only when the context is an Activity.
 */
package com.solrorex.keeping.resources.extensions2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
  inputMethodManager.hideSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken, 0)
}

fun Activity.showKeyboard() {
  // Hiding first means the toggle below always starts from a hidden keyboard and so shows it.
  hideKeyboard()
  inputMethodManager.toggleSoftInputFromWindow(findViewById<View>(android.R.id.content).windowToken,
      InputMethodManager.SHOW_FORCED, 0)
}

fun Context.hideKeyboard() {
  (this as? Activity)?.hideKeyboard()
}

fun Context.showKeyboard() {
  (this as? Activity)?.showKeyboard()
}
