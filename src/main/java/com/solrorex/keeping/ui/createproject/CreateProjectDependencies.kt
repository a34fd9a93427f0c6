/*
 * Bundles the project creator and navigator that the create-project screen gets from its
 * application component.
 */
package com.solrorex.keeping.ui.createproject

import com.solrorex.keeping.projects.ProjectCreator
import com.solrorex.keeping.resources.navigation.Navigator

class CreateProjectDependencies(
        val createProjectInteractor: ProjectCreator,
        val appNavigator: Navigator
)
