/*
 * Contract for one organisation row: the presenter writes name and link text and listens for card
 * clicks.
 */
package com.solrorex.keeping.ui.organisations.item

import com.nhaarman.triad.AdapterContainer
import io.reactivex.Observable

interface OrganisationContainer : AdapterContainer {

    var linkText: String

    var name: String

    fun cardClicks(): Observable<Unit>
}
