/*
 * Two flags saying whether the organisation uses projects and tasks.
 */
package com.solrorex.keeping.organisation

data class ProjectsAndTasksSetting(
    val hasProjects: Boolean,
    val hasTasks: Boolean
)
