/*
 * Orders tasks by a string key built from the default flag, the availability flag, the project
 * name and the task name.
 */
package com.solrorex.keeping.tasks

object AvailableTaskComparator : Comparator<AvailableTask> {

  override fun compare(
    o1: AvailableTask,
    o2: AvailableTask
  ): Int =
      sortKey(o1).compareTo(sortKey(o2))

  private fun sortKey(a: AvailableTask): String {
    val aAsDefaultWeight = if (a.isAssignedToNewProjects) 1 else 0
    val aAvailability = if (a.isAvailable) 1 else 0
    // Example: a non-default, available task named "Fix" in project "Ops" keys as "0 1 Ops Fix",
    // and a null project becomes "#".
    return "$aAsDefaultWeight $aAvailability ${a.projectName
        ?: "#"} ${a.name}"
  }
}
