/*
 * Immutable snapshot of a project draft: its name, optional client and name validity.
 */
package com.solrorex.keeping.projects

import com.solrorex.keeping.clients.Client

data class CreateProjectStatus(
    val name: String,
    val client: Client?,
    val validState: ProjectNameState
)
