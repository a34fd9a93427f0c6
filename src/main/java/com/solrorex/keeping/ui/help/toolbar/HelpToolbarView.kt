package com.solrorex.keeping.ui.help.toolbar

import com.nhaarman.triad.f_2
import io.reactivex.Observable

interface HelpToolbarView : f_2 {
    /**
     * Stream of up-button clicks that HelpToolbarPresenter subscribes to in c.
     */
    fun upClicks(): Observable<Unit>
}
