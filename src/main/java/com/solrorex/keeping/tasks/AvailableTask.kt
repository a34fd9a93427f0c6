/*
 * Task summary for task pickers, carrying a project name plus the two flags that
 * AvailableTaskComparator sorts on; instances are built either from a Task alone or from a Task
 * and a Project.
 */
package com.solrorex.keeping.tasks

import com.solrorex.keeping.projects.Project

class AvailableTask constructor(
  override val id: Int,
  override val name: String,
  val projectName: String?,
  val isAssignedToNewProjects: Boolean,
  val isAvailable: Boolean
) : TaskSummary {

  /**
   * Equality and hashCode use only id, name and projectName; the two flags are ignored, so tasks
   * that differ only in availability compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as AvailableTask

    if (id != other.id) return false
    if (name != other.name) return false
    if (projectName != other.projectName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id
    result = 31 * result + name.hashCode()
    result = 31 * result + (projectName?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "AvailableTask(id=$id)"

  companion object {

    /**
     * projectName is filled from the task's code and isAssignedToNewProjects from isArchived();
     * isAvailable is always false here.
     */
    fun fromTask(task: Task): AvailableTask = AvailableTask(
        id = task.id,
        name = task.name,
        projectName = task.code,
        isAssignedToNewProjects = task.isArchived(),
        isAvailable = false
    )

    fun fromTaskAndProject(
      task: Task,
      project: Project
    ): AvailableTask {
      //Check whether the project already contains the task
      val availableInProject = project.taskIds?.contains(task.id) == true

      // isAvailable is the inverse of membership: a task already in the project's taskIds gets
      // false, and a null taskIds list counts as not containing it, giving true.
      return AvailableTask(
          id = task.id,
          name = task.name,
          projectName = task.code,
          isAssignedToNewProjects = task.isArchived(),
          isAvailable = !availableInProject
      )
    }
  }
}
