/*
 * Declares a source that publishes the project of an existing entry as an optional value.
 */
package com.solrorex.keeping.existingentry

import com.solrorex.keeping.projects.Project
import arrow.core.Option
import io.reactivex.Observable

interface ExistingEntryProjectProvider {

    val existingEntryProject: Observable<Option<Project>>
}
