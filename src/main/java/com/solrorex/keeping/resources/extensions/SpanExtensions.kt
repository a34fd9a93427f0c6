/*
 * Attaches a span to the first occurrence of a substring. A click variant builds on this to run a
 * callback.
 */
package com.solrorex.keeping.resources.extensions

import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

fun Spannable.setSpan(text: String, what: Any) {
    val start = indexOf(text)
    val end = start + text.length

    // indexOf returns -1 when the text is missing, so the span is skipped rather than set at a
    // negative index.
    if (start != -1) {
        setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Spannable.onClick(text: String, action: () -> Unit) {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }
    }
    setSpan(text, clickableSpan)
}
