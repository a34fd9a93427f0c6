/*
 * Describes a selection that is a project, a task, or a project together with a per-project task
 * choice.
 */
package com.solrorex.keeping.organisation

sealed class ProjectOrTask {
    data class Project(val projectId: Int?) : ProjectOrTask()
    data class Task(val taskId: Int?) : ProjectOrTask()
    data class ProjectAndTask(val projectId: Int?, val taskIdsPerProject: Map<Int, Int?>?) : ProjectOrTask() {
        /**
         * Returns null both when the map itself is null and when it has no entry for projectId.
         */
        fun taskIdFor(projectId: Int): Int? = taskIdsPerProject?.get(projectId)
    }
}
