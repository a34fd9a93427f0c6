package com.solrorex.keeping.ui.help

import android.text.TextPaint
import android.text.style.ClickableSpan

// Clickable span that draws its text without an underline.
abstract class NoUnderlineSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // The call to super sets the link colour and underline first, and the underline is cleared
        // after it, so this order matters.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
