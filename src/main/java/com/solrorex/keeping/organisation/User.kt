/*
 * Describes a user with a role, optional profile data and optional project and task assignments.
 */
package com.solrorex.keeping.organisation

import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.Task

data class User(
    val id: Int,
    val name: String,
    val role: Role,
    val initials: String?,
    val imageUrl: String?,
    private val weeklyHours: Int,
    private val dailyHours: Int,
    val projects: List<Project>?,
    val tasks: List<Task>?,
    val timesheetType: ProjectOrTask?
) {

    enum class Role {
        TEAM_MEMBER, ADMINISTRATOR
    }

    /**
     * Computed once on first access, and stays null when projects is null rather than becoming an
     * empty list.
     */
    val assignedProjectIds: List<Int>? by lazy { projects?.map { it.id } }

    val assignedTaskIds: List<Int>? by lazy { tasks?.map { it.id } }

    override fun toString(): String = "User(id=$id)"
}
