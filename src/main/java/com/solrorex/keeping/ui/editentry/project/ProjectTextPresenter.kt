/*
 * Puts a fixed text, given at construction, on the container once per attach, with no streams or
 * click handling.
 */
package com.solrorex.keeping.ui.editentry.project

import com.nhaarman.triad.BasePresenter

class ProjectTextPresenter(
    private val projectText: String?
) : BasePresenter<ProjectContainer>() {

    override fun onAttach(container: ProjectContainer) {
        container.setProjectText(projectText)
    }
}
