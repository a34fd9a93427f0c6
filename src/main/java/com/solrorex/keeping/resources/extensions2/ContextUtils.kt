/*
 * Context shortcuts for the input method manager, looked up as a system service, and for resource
 * colors read through ContextCompat.
 */
package com.solrorex.keeping.resources.extensions2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

val Context.inputMethodManager: InputMethodManager
  get() = getSystemService(
      Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Returns the color as a packed ARGB int.
 */
fun Context.getColorCompat(colorResId: Int) = ContextCompat.getColor(this, colorResId)
