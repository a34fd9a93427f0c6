package com.solrorex.keeping.ui.organisationissue

import com.nhaarman.triad.f_2

/**
 * Declares no members beyond f_2; OrganisationIssueView implements it.
 */
interface OrganisationIssueViewContract : f_2
