package com.solrorex.keeping.ui.editentry.references

import com.solrorex.keeping.ExternalReference
import io.reactivex.Observable

/**
 * The view side of the reference list: it exposes the two click streams and takes the full list to
 * show, with null meaning nothing.
 */
interface ExternalReferencesContainer : com.nhaarman.triad.Container {

    /**
     * Should emit when a reference was clicked
     */
    val externalReferenceClicks: Observable<ExternalReference>

    /**
     * Should emit when a reference was clicked to be deleted
     */
    val removeExternalReferenceClicks: Observable<ExternalReference>

    /**
     * Sets the external references in this container
     */
    fun setExternalReferences(references: Collection<ExternalReference>?)
}
