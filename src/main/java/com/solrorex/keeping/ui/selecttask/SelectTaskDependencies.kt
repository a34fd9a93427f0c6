/*
 * Holds the four collaborators the select-task screen uses (organisation provider, task search,
 * navigator and Triad) as read-only properties, so they travel as one object.
 */
package com.solrorex.keeping.ui.selecttask

import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.tasks.TaskSearchContract
import com.nhaarman.triad.Triad

class SelectTaskDependencies(
    val organisationInteractor: CurrentOrganisationProvider,
    val filteredTasksInteractor: TaskSearchContract,
    val appNavigator: Navigator,
    val triad: Triad
)
