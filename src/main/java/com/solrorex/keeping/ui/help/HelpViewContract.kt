package com.solrorex.keeping.ui.help

import com.nhaarman.triad.f_2
import io.reactivex.Observable

interface HelpViewContract : f_2 {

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
