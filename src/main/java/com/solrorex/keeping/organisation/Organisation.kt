/*
 * Immutable value bundling an organisation's id, name, URL, user, settings and project/task flags.
 */
package com.solrorex.keeping.organisation

data class Organisation(
    val id: Int,
    val name: String,
    val subdomainUrl: String,
    val user: User,
    val settings: Settings,
    val projectsAndTasksSetting: ProjectsAndTasksSetting
) {

    /**
     * Leaves name and subdomainUrl out of the printed form.
     */
    override fun toString(): String =
        "Organisation(id=$id, user=$user, settings=$settings, projectsAndTasksSetting=$projectsAndTasksSetting)"
}
