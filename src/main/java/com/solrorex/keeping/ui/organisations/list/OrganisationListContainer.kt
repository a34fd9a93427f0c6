/*
 * Contract for the organisation list: the presenter sets the row presenters, or null.
 */
package com.solrorex.keeping.ui.organisations.list

import com.solrorex.keeping.ui.organisations.item.OrganisationPresenter
import com.nhaarman.triad.Container

interface OrganisationListContainer : Container {

    var organisationPresenters: List<OrganisationPresenter>?

}
