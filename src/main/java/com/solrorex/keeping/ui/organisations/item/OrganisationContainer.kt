package com.solrorex.keeping.ui.organisations.item

import com.nhaarman.triad.AdapterContainer
import f.b.j_2

/**
 * View side of one organisation row, driven by OrganisationPresenter.
 */
interface OrganisationContainer : AdapterContainer {

    var linkText: String

    var name: String

    fun cardClicks(): j_2<Unit>
}
