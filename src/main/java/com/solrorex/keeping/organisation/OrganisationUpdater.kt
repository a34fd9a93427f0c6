/*
 * Adds a method to push an Organisation to the Result stream provider.
 */
package com.solrorex.keeping.organisation

interface OrganisationUpdater : OrganisationResultProvider {

    fun update(organisation: Organisation)
}
