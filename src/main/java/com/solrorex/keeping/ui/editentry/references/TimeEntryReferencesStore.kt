/*
 * Serves the references of a fixed TimesheetDay as a read-only source. Removal requests change
 * nothing and only log a warning.
 */
package com.solrorex.keeping.ui.editentry.references

import app.log.GlobalLogger
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.entries.TimesheetDay
import io.reactivex.Observable

class TimeEntryReferencesStore(
    private val entry: TimesheetDay
) : ExternalReferencesEditor {

    /**
     * Built on first use. It emits that single list and completes, so later changes to the entry
     * are not reflected.
     */
    private val externalReferences: Observable<List<ExternalReference>> by lazy {
        Observable.just(entry.tags)
    }


    override fun observeExternalReferences(): Observable<List<ExternalReference>> = externalReferences

    override fun removeExternalReference(externalReference: ExternalReference) {
        GlobalLogger.current?.warn(null) {
            "Cannot remove references for locked entries."
        }
    }
}
