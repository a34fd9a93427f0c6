package com.solrorex.keeping.transition

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.extensions2.ContextUtils
import com.nhaarman.triad.p
import com.nhaarman.triad.q

object WindowBackgroundTransition : p {

    override fun a(oldView: View?, newView: View, parent: ViewGroup, callback: q.b_2): Boolean {
        // With no old view, the window background is left unchanged.
        if (oldView == null) return false

        val context = parent.context
        oldView.setBackgroundColor(ContextUtils.getColorCompat(context, R.color.white))

        val window = (parent.context as Activity).window
        val c = parent.context
        val color = ContextUtils.getColorCompat(c, R.color.background)
        val drawable = ColorDrawable(color)
        window.setBackgroundDrawable(drawable)

        // Returns false even after changing the backgrounds.
        return false
    }

    /**
     * Resets the window background to white and always returns false.
     */
    override fun b(oldView: View?, newView: View, parent: ViewGroup, callback: q.b_2): Boolean {
        val window = (parent.context as Activity).window
        val c = parent.context
        val color = ContextUtils.getColorCompat(c, R.color.white)
        val drawable = ColorDrawable(color)
        window.setBackgroundDrawable(drawable)
        return false
    }

}
