package com.solrorex.keeping.ui.organisations.list

import com.solrorex.keeping.ui.organisations.item.OrganisationPresenter
import com.nhaarman.triad.f_2

/**
 * View side of the organisation list. A null list shows as zero rows.
 */
interface OrganisationListContainer : f_2 {

    var organisationPresenters: List<OrganisationPresenter>?

}
