/*
 * Pairs an organisation id with a user id as one preference.
 */
package com.solrorex.keeping.organisation

data class PreferredOrganisation(
    val organisationId: Int,
    val userId: Int
)
