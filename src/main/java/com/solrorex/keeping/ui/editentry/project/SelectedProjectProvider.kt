/*
 * Source of the selected project as a stream, with None meaning no project.
 */
package com.solrorex.keeping.ui.editentry.project

import io.reactivex.Observable
import arrow.core.Option

interface SelectedProjectProvider {
    val selectedProject: Observable<Option<SelectedProject>>
}
