/*
 * Adapts a TimesEntryEditor to ExternalReferencesEditor. Each emitted EditingTimesEntry is reduced
 * to its externalReferences list, and removal requests are passed to the editor's
 * setExternalReferences.
 */
package com.solrorex.keeping.ui.editentry.references

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.editing.EditingTimesEntry
import com.solrorex.keeping.editing.TimesEntryEditor
import io.reactivex.Observable
import io.reactivex.functions.Function

class TimerReferencesEditor(
    private val editor: TimesEntryEditor
) : ExternalReferencesEditor {

    override fun observeExternalReferences(): Observable<List<ExternalReference>> {
        return editor.observe().map(TimerReferencesSelector)
    }

    override fun removeExternalReference(externalReference: ExternalReference) {
        editor.setExternalReferences(externalReference)
    }

    /**
     * A stateless singleton mapper used by every observeExternalReferences call. It returns the
     * entry's list as it is.
     */
    private object TimerReferencesSelector : Function<EditingTimesEntry, List<ExternalReference>> {
        override fun apply(it: EditingTimesEntry): List<ExternalReference> {
            return it.externalReferences
        }
    }
}
