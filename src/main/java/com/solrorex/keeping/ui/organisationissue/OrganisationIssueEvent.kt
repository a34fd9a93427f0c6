/*
 * Two events the organisation issue view emits: retry or navigate back.
 */
package com.solrorex.keeping.ui.organisationissue

sealed class OrganisationIssueEvent {
    object RetryRequested : OrganisationIssueEvent()

    object NavigateBack : OrganisationIssueEvent()
}
