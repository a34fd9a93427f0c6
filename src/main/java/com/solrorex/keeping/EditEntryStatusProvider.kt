/*
 * Maps every status the break editor emits to a commit button state, so the result re-emits
 * whenever the editor status changes.
 */
package com.solrorex.keeping

import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import io.reactivex.Observable

class EditEntryStatusProvider(
    private val editor: BreakEditor,
    private val initialEntry: RunningEntry?
) : CommitButtonStatusProvider {

    override fun observeCommitButtonStatus(): Observable<CommitButtonStatusProvider.CommitButtonStatus> {
        return editor.status
            .map {
                // Example: with initialEntry null, a status with no endTime gives Start and one
                // with an endTime gives Create; any non-null initialEntry gives Save, whatever the
                // endTime.
                when {
                    initialEntry == null && it.endTime == null -> CommitButtonStatusProvider.CommitButtonStatus.Start
                    initialEntry == null && it.endTime != null -> CommitButtonStatusProvider.CommitButtonStatus.Create
                    else -> CommitButtonStatusProvider.CommitButtonStatus.Save
                }
            }
    }
}
