/*
 * Publishes which label the commit button should show: start, create or save.
 */
package com.solrorex.keeping.ui.editentry

import io.reactivex.Observable

interface CommitButtonStatusProvider {
    fun observeCommitButtonStatus(): Observable<CommitButtonStatus>

    enum class CommitButtonStatus {
        Start,
        Create,
        Save
    }
}
