/*
 * Defines where a list of external references comes from and how a single reference is removed
 * from it.
 */
package com.solrorex.keeping.ui.editentry.references

import com.solrorex.keeping.ExternalReference
import io.reactivex.Observable

interface ExternalReferencesEditor {
    fun observeExternalReferences(): Observable<List<ExternalReference>>
    fun removeExternalReference(externalReference: ExternalReference)
}
