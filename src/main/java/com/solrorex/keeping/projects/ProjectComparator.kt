/*
 * Orders projects by comparing a composed text key with plain string ordering.
 */
package com.solrorex.keeping.projects

object ProjectComparator : Comparator<Project> {

    override fun compare(o1: Project, o2: Project): Int {
        val sortKey1 = sortKey(o1)
        val sortKey2 = sortKey(o2)
        return sortKey1.compareTo(sortKey2)
    }

    private fun sortKey(project: Project): String {
        // The archived flag comes first, so any "0 …" key sorts before every "1 …" key; a missing
        // code becomes "#" and a missing client name becomes empty.
        return "${if (project.isArchived) "1" else "0"} ${project.client?.code ?: "#"} ${project.client?.name ?: ""} ${project.code ?: "#"} ${project.name}"
    }
}
