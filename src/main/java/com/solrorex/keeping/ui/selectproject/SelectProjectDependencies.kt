/*
 * Groups four collaborators, namely the organisation provider, project store, navigator and Triad,
 * into one holder whose properties are fixed after construction.
 */
package com.solrorex.keeping.ui.selectproject

import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.projects.ProjectsStore
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.Triad

class SelectProjectDependencies(
	val organisationInteractor: CurrentOrganisationProvider2,
	val filteredProjectsInteractor: ProjectsStore,
	val appNavigator: Navigator,
	val triad: Triad
)
