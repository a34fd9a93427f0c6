package com.solrorex.keeping.resources

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nhaarman.triad.Triad

/**
 * Opens the app's store listing; invoked as `playStoreOpener()`.
 */
class PlayStoreOpener(private val context: Context, private val triad: Triad) {

    operator fun invoke() {
        triad.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")))
    }
}

/**
 * TimesheetScreen hands the feedback presenter its store opener under this name.
 */
typealias ContextResources = PlayStoreOpener
