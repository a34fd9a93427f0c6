/*
 * Declares what a break editor view gives its presenters: streams of delete, save and cancel
 * actions, a setter for the commit label, and calls to hide buttons.
 */
package com.solrorex.keeping.ui.editentry.breaks

import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface EditBreakViewContract : Container {
    val deleteRequests: Observable<Unit>

    val saveClicks: Observable<Unit>

    val cancelClicks: Observable<Unit>

    fun setCommitButtonStatus(status: CommitButtonStatus?)

    fun hideDeleteButton()

    fun hideCommitButton()
}
