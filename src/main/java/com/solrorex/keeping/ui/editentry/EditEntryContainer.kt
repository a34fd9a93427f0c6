/*
 * Defines what an edit-entry screen gives its presenters: click and delete-request streams,
 * visibility switches for projects, tasks and references, commit button state, and calls that hide
 * buttons.
 */
package com.solrorex.keeping.ui.editentry

import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import io.reactivex.Observable

interface EditEntryContainer : com.nhaarman.triad.Container {
    val saveClicks: Observable<Unit>
    val cancelClicks: Observable<Unit>
    val deleteRequests: Observable<Unit>

    var showProjects: Boolean
    var showTasks: Boolean
    var showExternalReferences: Boolean
    var canSave: Boolean?
    var commitButtonStatus: CommitButtonStatus?
    fun hideDeleteButton()
    fun hideCommitButton()
}
