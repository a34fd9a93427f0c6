/*
 * Maps each hours entry emitted by the editor to a commit button status. With no existing
 * HoursEntry, the status is Start while no duration is entered and Create once one is. With an
 * existing entry it is always Save.
 */
package com.solrorex.keeping

import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus.Create
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus.Save
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider.CommitButtonStatus.Start
import io.reactivex.Observable

class HoursEntryActionProvider(
        interactor: HoursEntry?,
        editor: EditingHoursInput
) : CommitButtonStatusProvider {

    private val entryInteractor = interactor
    private val hoursEditor = editor

    override fun observeCommitButtonStatus(): Observable<CommitButtonStatus> {
        return hoursEditor.observeEntry().map { editingHoursEntry ->
            when {
                // Example: a new entry (interactor null) with an entered duration of two hours
                // yields Create. Opening an existing entry yields Save even after its duration is
                // cleared.
                entryInteractor == null && editingHoursEntry.enteredDuration == null -> Start
                entryInteractor == null && editingHoursEntry.enteredDuration != null -> Create
                else -> Save
            }
        }
    }

}
