package com.solrorex.keeping.ui.editentry.project

import com.nhaarman.triad.e_2

class ProjectTextPresenter(
    private val projectText: String?
) : e_2<ProjectContainer>() {

    /**
     * Shows the text fixed at construction; later project changes never reach it.
     */
    override fun c(container: ProjectContainer) {
        container.setProjectText(projectText)
    }
}
