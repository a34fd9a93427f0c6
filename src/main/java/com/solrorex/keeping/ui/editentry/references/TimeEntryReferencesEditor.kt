/*
 * Adapts an EditingHoursInput to ExternalReferencesEditor. Each emitted EditingHoursEntry is
 * reduced to its externalReferences list, and removals are passed straight to the input. Any
 * change reaches the presenter only through the entries that observeEntry emits.
 */
package com.solrorex.keeping.ui.editentry.references

import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.edithours.EditingHoursEntry
import com.solrorex.keeping.edithours.EditingHoursInput
import io.reactivex.Observable
import io.reactivex.functions.Function

class TimeEntryReferencesEditor(
    private val editor: EditingHoursInput
) : ExternalReferencesEditor {

    override fun observeExternalReferences(): Observable<List<ExternalReference>> {
        return editor.observeEntry().map(ExternalReferencesSelector)
    }

    override fun removeExternalReference(externalReference: ExternalReference) {
        editor.removeExternalReference(externalReference)
    }

    /**
     * A stateless singleton mapper. The same instance serves every observeExternalReferences call.
     */
    private object ExternalReferencesSelector : Function<EditingHoursEntry, List<ExternalReference>> {
        override fun apply(it: EditingHoursEntry): List<ExternalReference> {
            return it.externalReferences
        }
    }
}
