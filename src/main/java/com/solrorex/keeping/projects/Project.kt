/*
 * Holds one project's fields, with derived accessors for its typed reference and task ids, and a
 * short string form.
 */
package com.solrorex.keeping.projects

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.tasks.Task

data class Project(
    val id: Int,
    val name: String,
    val code: String?,
    val client: Client?,
    val isArchived: Boolean,
    val tasks: List<Task>?,
    val participatingUserIds: List<Int>?
) {
    val ref: ProjectId
        inline get() {
            return ProjectId(id)
        }

    /**
     * Null when tasks is null.
     */
    val taskIds: List<Int>?
        get() = tasks?.map { it.id }

    /**
     * Prints only the id and archive state, leaving out the name, client and lists.
     */
    override fun toString(): String {
        return "Project(id=$id, isArchived=$isArchived)"
    }
}
