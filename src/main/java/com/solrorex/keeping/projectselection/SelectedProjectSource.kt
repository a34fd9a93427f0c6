/*
 * Exposes the currently selected project as a stream and lets callers set it.
 */
package com.solrorex.keeping.projectselection

import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import arrow.core.Option

interface SelectedProjectSource {
    val selectedProject: Observable<Option<Project>>

    fun setProject(project: Project)
}
