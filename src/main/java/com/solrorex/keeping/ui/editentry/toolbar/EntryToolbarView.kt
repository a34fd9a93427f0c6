package com.solrorex.keeping.ui.editentry.toolbar

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface EntryToolbarView : Container {

    /**
     * Setting this changes the toolbar title, and null shows the edit-entry title.
     */
    var type: EntryType?

    var subtitleText: String

    /**
     * An Observable that emits a value each time the up button is clicked.
     */
    fun upClicks(): Observable<Unit>
}
