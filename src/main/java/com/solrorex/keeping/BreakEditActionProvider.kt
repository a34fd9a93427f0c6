/*
 * Maps each break emitted by the editor to a commit button status. Without a StoppedEntry, a break
 * with no entered duration gives Start and one with a duration gives Create. When a StoppedEntry
 * is given, every emission maps to Save.
 */
package com.solrorex.keeping

import com.solrorex.keeping.breakediting.HoursBreakEditor
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus.Create
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus.Save
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus.Start
import io.reactivex.Observable

class BreakEditActionProvider(interactor: StoppedEntry?, editor: HoursBreakEditor) : CommitButtonStatusProvider {

    private val breakInteractor = interactor
    private val breakEditor = editor

    override fun observeCommitButtonStatus(): Observable<CommitButtonStatus> {
        return breakEditor.getEditingBreak().map { editingHoursBreak ->
            when {
                // Branches are checked in order. The else branch takes any non-null interactor,
                // whatever the duration, e.g. an existing break with its duration cleared still
                // gives Save.
                breakInteractor == null && editingHoursBreak.enteredDuration == null -> Start
                breakInteractor == null && editingHoursBreak.enteredDuration != null -> Create
                else -> Save
            }
        }
    }

}
