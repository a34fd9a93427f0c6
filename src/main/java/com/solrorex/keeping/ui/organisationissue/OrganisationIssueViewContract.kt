package com.solrorex.keeping.ui.organisationissue

import com.nhaarman.triad.Container

/**
 * Declares no members beyond Container; OrganisationIssueView implements it.
 */
interface OrganisationIssueViewContract : Container
