/*
 * Bundles a possibly null project list with a possibly null load error.
 */
package com.solrorex.keeping.ui.selectproject

import com.solrorex.keeping.projects.Project
import net.elrarix.HttpError

data class ProjectsResult(val projects: List<Project>?, val error: HttpError?)
