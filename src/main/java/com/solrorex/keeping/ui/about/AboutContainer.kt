/*
 * Defines what AboutPresenter needs from the about view: item click events, version text and a
 * privacy error message.
 */
package com.solrorex.keeping.ui.about

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface AboutContainer : Container {
    fun itemClicks(): Observable<AboutItem>

    fun setVersionName(versionName: String?)

    fun showPrivacyError()
}
