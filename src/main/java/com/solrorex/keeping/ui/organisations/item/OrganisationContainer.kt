package com.solrorex.keeping.ui.organisations.item

import com.nhaarman.triad.a_2
import f.b.j_2

/**
 * View side of one organisation row, driven by OrganisationPresenter.
 */
interface OrganisationContainer : a_2 {

    var linkText: String

    var name: String

    fun cardClicks(): j_2<Unit>
}
