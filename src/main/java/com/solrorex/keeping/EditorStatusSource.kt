/*
 * Turns each state emitted by the times editor into the commit button's status. Without an
 * existing entry, the status is Start while no end time is set and Create once one is set. With an
 * existing entry, it is always Save.
 */
package com.solrorex.keeping

import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import io.reactivex.Observable

class EditorStatusSource(
    private val editor: TimesEntryEditor,
    private val entry: RunningTimeEntry?
) : CommitButtonStatusProvider {

    override fun observeCommitButtonStatus(): Observable<CommitButtonStatus> {
        return editor.observe()
            .map {
                if (entry == null && it.endTime == null) {
                    CommitButtonStatus.Start
                } else if (entry == null && it.endTime != null) {
                    CommitButtonStatus.Create
                } else {
                    CommitButtonStatus.Save
                }
            }
    }
}
