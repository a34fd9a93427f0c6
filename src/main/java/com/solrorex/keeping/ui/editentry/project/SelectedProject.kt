/*
 * Project reference passed from providers to ProjectPresenter, which reads only its name.
 */
package com.solrorex.keeping.ui.editentry.project

import com.solrorex.keeping.ProjectId

class SelectedProject(id: ProjectId, val name: String)
