/*
 * Resolves a view's presenter. It unwraps the context down to the activity, which must implement
 * ScreenProvider, then asks the current screen for the presenter that matches the view's id.
 */
package com.nhaarman.triad

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

fun findPresenter(context: Context, view: View): Presenter<Container> {
  if (view.isInEditMode) {
    return null as Presenter<Container>
  }

  var ctx = context
  // Unwraps nested ContextWrappers until an Activity or a non-wrapper context is reached.
  while (ctx !is Activity && ctx is ContextWrapper) {
    ctx = ctx.baseContext
  }

  if (ctx !is ScreenProvider<*>) {
    throw TriadException("Make sure ${ctx.javaClass.canonicalName} implements ScreenProvider.")
  }

  return try {
    ctx.screen().getPresenter(view.id) as Presenter<Container>
  } catch (e: Throwable) {
    // Any lookup failure is rethrown as TriadException naming the view, with the original stack
    // trace copied over.
    TriadException("Could not create presenter for:\n    $view\nCaused by: $e", e.cause).let {
      it.stackTrace = e.stackTrace
      throw it
    }
  }
}
