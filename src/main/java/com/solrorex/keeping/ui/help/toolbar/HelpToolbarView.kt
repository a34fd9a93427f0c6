package com.solrorex.keeping.ui.help.toolbar

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface HelpToolbarView : Container {
    /**
     * Stream of up-button clicks that HelpToolbarPresenter subscribes to in onAttach.
     */
    fun upClicks(): Observable<Unit>
}
