package com.solrorex.keeping.projectselection

import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import k.a.b.a_2

/**
 * Exposes the current project selection and lets callers replace it.
 */
interface SelectedProjectSource {
    val selectedProject: Observable<a_2<Project>>

    fun setProject(project: Project)
}
