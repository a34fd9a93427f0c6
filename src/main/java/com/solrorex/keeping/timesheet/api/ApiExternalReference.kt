/*
 * Immutable value holding an external reference's identifier, type, name and URL.
 */
package com.solrorex.keeping.timesheet.api

import com.solrorex.keeping.ExternalReference.ExternalReferenceType

data class ApiExternalReference(
    val externalIdentifier: String,
    val type: ExternalReferenceType,
    val name: String,
    val url: String
)
