/*
 * Base screen that, when attached to an activity, logs itself for analytics and replaces the
 * window background with its declared Background.
 */
package com.solrorex.keeping.ui.triad

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import com.solrorex.keeping.analytics.NavigatorHolder
import com.nhaarman.triad.KScreen

abstract class KeepingScreen<ApplicationComponent : Any> : KScreen<ApplicationComponent>() {

    abstract val background: Background

    protected override fun onAttach(activity: Activity) {
        // Logging is skipped when no navigator is held.
        NavigatorHolder.navigator?.logScreen(activity, this::class.java)

        // Because Background is sealed, this when is exhaustive, so a new subtype needs a branch
        // here.
        val backgroundDrawable =
            when (val background = background) {
                is ColorBackground -> ColorDrawable(ContextCompat.getColor(activity, background.colorResource))
                is DrawableBackground -> activity.getDrawable(background.drawableResource)
            }
        activity.window.setBackgroundDrawable(backgroundDrawable)
    }
}
