package com.solrorex.keeping.existingentry

import com.solrorex.keeping.projects.Project
import io.reactivex.Observable
import arrow.core.Option

/**
 * We might have an existing entry project.
 *
 * However, the existing entry project is a project that is one of the available projects,
 * so we must only provide an existing entry when the available project contains it.
 *
 * The existing entry might be *empty*, which is a case we must support.
 *
 * If there is no existing entry project, then we need a base project to synchronise with.
 *
 * The base project could be the default selected project:
 * * We will attempt to fetch this.
 * * It will be found in the list of available projects.
 * * We return that as selected.
 * * If it is not found, we return *none* project.
 *
 * In case we did not find a project from project, or there is no default project,
 * we will go into fallback mode, taking the first assigned project that is available.
 * * If a project has an assigned id, we will look if it still exists in the available projects.
 * * Return that project if found, but not empty.
 * * If none of the assigned projects are found within the available projects,
 *  then we return a project representing *none*.
 *
 * A *none* project indicates that we hit a state where we know the current project is not part of the available projects.
 *
 * The result will be that the other parts of the application treat that as they see fit.
 */
class InitialSelectedProjectProvider(
    private val existingEntryInitialSelectedProjectProvider: ExistingEntryProjectSource,
    private val defaultSelectedProjectProvider: DefaultSelectedProjectProvider,
    private val assignedProjectsBasedSelectedProjectProvider: AssignedProjectsSelectedProjectProvider
) : ExistingEntryProjectProvider {

    /**
     * Built once and shared by every caller of getExistingEntryProject.
     */
    private val initialSelectedProjectLazy: Observable<Option<Project>> by lazy {
        existingEntryInitialSelectedProjectProvider.existingEntryProject
            .startWith(Option.empty())
            .switchMap { existingEntryProject ->
                val existingProject = existingEntryProject.orNull()
                // switchMap drops earlier inner streams, so only results for the latest entry
                // arrive.
                initialSelectedFromExisting(existingProject)
            }
            .distinctUntilChanged()
    }

    /**
     *  Take the default project
     */
    private fun initialSelectedFromDefault(defaultSelectedProject: Project?): Observable<Option<Project>> {
        // A found default wins, and assigned ids are never subscribed.
        return if(defaultSelectedProject != null) {
            Observable.just(Option.fromNullable(defaultSelectedProject))
        } else {
            // Leads with Option.empty() so subscribers get a value before assigned ids arrive.
            assignedProjectsBasedSelectedProjectProvider.getSelectedProject3().startWith(Option.empty())
        }
    }

    /**
     * Retrieved by existing entry
     */
    private fun initialSelectedFromExisting(existingProject: Project?): Observable<Option<Project>> {
        // An existing entry wins outright; neither the default nor the assigned source is
        // subscribed.
        return if(existingProject != null) {
            Observable.just(Option.fromNullable(existingProject))
        } else {
            // startWith runs the assigned-project fallback immediately; when the default resolves,
            // switchMap replaces that fallback with its result.
            defaultSelectedProjectProvider.getDefaultSelectedProject2()
                .startWith(Option.empty())
                .switchMap { defaultSelectedProject ->
                    initialSelectedFromDefault(defaultSelectedProject.orNull())
                }
        }
    }

    override val existingEntryProject: Observable<Option<Project>> get() = initialSelectedProjectLazy
}
