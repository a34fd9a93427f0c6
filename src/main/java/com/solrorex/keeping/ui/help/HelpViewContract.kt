package com.solrorex.keeping.ui.help

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface HelpViewContract : Container {

    /**
     * Fires events whenever a link is clicked.
     */
    fun helpClicks(): Observable<HelpClick>

    /**
     * Shown when the support mail cannot be opened.
     */
    fun showEmailError()

    fun showBrowserError()
}
