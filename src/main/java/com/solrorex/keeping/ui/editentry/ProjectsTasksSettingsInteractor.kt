/*
 * Derives project and task visibility settings from the current organisation stream by mapping
 * each emitted organisation to a settings value.
 */
package com.solrorex.keeping.ui.editentry

import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation

class ProjectsTasksSettingsInteractor(
        private val organisationInteractor: CurrentOrganisationProvider2
) : ProjectsTasksSettingsProvider {

    /**
     * Built once and reused, so every observeSettings call returns the same observable instance.
     */
    private val settings by lazy {
        organisationInteractor.observeCurrentOrganisation().map { ProjectsTasksSettingsMapper.toSettings(it) }
    }

    override fun observeSettings() = settings

    private object ProjectsTasksSettingsMapper {
        fun toSettings(organisation: Organisation) =
                ProjectsTasksSettingsProvider.ProjectsTasksSettings(
                        hasProjects = organisation.projectsAndTasksSetting.hasProjects,
                        hasTasks = organisation.projectsAndTasksSetting.hasTasks
                )
    }
}
