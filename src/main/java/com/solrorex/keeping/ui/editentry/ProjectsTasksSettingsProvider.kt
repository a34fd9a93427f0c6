/*
 * Supplies a stream of flags saying whether projects and tasks are available.
 */
package com.solrorex.keeping.ui.editentry

import io.reactivex.Observable

interface ProjectsTasksSettingsProvider {

    fun observeSettings(): Observable<ProjectsTasksSettings>

    data class ProjectsTasksSettings(
            val hasProjects: Boolean,
            val hasTasks: Boolean
    )
}
