/*
 * Derives the project and task selection for one entry from the current organisation's settings as
 * RxJava streams. Each organisation emission yields a project source when projects are enabled.
 * Combining that source with the task settings then picks which task repository, if any, applies.
 * Both intermediate streams replay their latest value and stay connected once started, so the
 * public selectedProject and selectedTask streams and the two setters all act on the same source
 * instances. The setters forward to whichever source is current and do nothing when none applies.
 */
package com.solrorex.keeping.entry

import android.annotation.SuppressLint
import app.log.GlobalLogger
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.projectselection.SelectedProjectSource
import com.solrorex.keeping.projectselection.SelectedProjectInteractor
import com.solrorex.keeping.selectedtask.CurrentSelectedTaskRepository
import com.solrorex.keeping.selectedtask.ProjectSelectedTaskRepository
import com.solrorex.keeping.selectedtask.SelectedTaskRepository
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectsProvider
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.tasks.TasksForProjectSource
import com.solrorex.keeping.tasks.TasksSource
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import java.util.concurrent.TimeUnit

class SelectionInteractor(
    private val timeEntry: TimesheetDay?,
    private val organisationInteractor: CurrentOrganisationProvider2,
    private val projectsProvider: ProjectsProvider,
    private val tasksProvider: TasksSource,
    private val tasksForProjectProvider: TasksForProjectSource
) : SelectionInteractor2 {

    /**
     * replay(1).autoConnect() connects on the first subscriber and never disconnects. This way one
     * SelectedProjectInteractor per organisation emission is shared by selectedProject, the task
     * logic and setProject; without it, each subscriber would build its own.
     */
    private val selectProjectInteractor by lazy {
        organisationInteractor.observeCurrentOrganisation()
            .map<Option<SelectedProjectSource>> { organisation ->
                if (organisation.projectsAndTasksSetting.hasProjects) {
                    SelectedProjectInteractor(
                        timeEntry?.taskId,
                        projectsProvider,
                        organisationInteractor
                    ).toOption()
                } else {
                    Option.empty()
                }
            }
            .replay(1)
            .autoConnect()
    }

    /**
     * switchMap drops the previous source's stream when a new organisation value arrives. refCount
     * keeps the upstream alive for 10 seconds after the last subscriber leaves, so a quick
     * resubscribe reuses it.
     */
    override val selectedProject: Observable<Option<Project>> by lazy {
        selectProjectInteractor
            .switchMap(::projectOrEmpty)
            .replay(1)
            .refCount(10, TimeUnit.SECONDS)
    }

    /**
     * combineLatest waits until both the settings and the project source have emitted, then
     * re-evaluates on every new value of either. replay(1).autoConnect() shares the chosen
     * repository in the same way as the project source above.
     */
    private val selectTaskInteractor by lazy {
        Observables.combineLatest(
            organisationInteractor
                .observeCurrentOrganisation()
                .map(::getTaskState),
            selectProjectInteractor
        )
            .map<Option<SelectedTaskRepository>> { (projectsAndTasksState, projectOptional) ->
                if (projectsAndTasksState.hasProjects.not() && projectsAndTasksState.hasTasks.not()) {
                    // Neither feature is on, so no task repository exists and selectedTask emits
                    // only an empty option.
                    GlobalLogger.current?.debug { "No projects or tasks, not selecting task" }
                    Option.empty()
                } else if (projectsAndTasksState.hasProjects.not() && projectsAndTasksState.hasTasks) {
                    GlobalLogger.current?.debug { "No projects, selecting tasks only" }
                    CurrentSelectedTaskRepository(
                        timeEntry?.organisationId,
                        tasksProvider,
                        organisationInteractor
                    ).toOption()
                } else if (projectsAndTasksState.hasTasks && projectOptional.isDefined()) {
                    GlobalLogger.current?.debug { "Project and tasks, selecting tasks for project" }
                    ProjectSelectedTaskRepository(
                        timeEntry?.organisationId,
                        projectOptional.orNull()!!,
                        tasksForProjectProvider,
                        organisationInteractor
                    ).toOption()
                } else {
                    GlobalLogger.current?.debug { "Not selecting tasks: has tasks: ${projectsAndTasksState.hasTasks}; project interactor available: ${projectOptional.isDefined()}" }
                    Option.empty()
                }
            }
            .replay(1)
            .autoConnect()
    }

    /**
     * Logs every selected task before sharing it with the same 10-second refCount as
     * selectedProject.
     */
    override val selectedTask: Observable<Option<TaskSummary>> by lazy {
        selectTaskInteractor
            .switchMap(::taskOrEmpty)
            .doOnNext { option ->
                GlobalLogger.current?.info { "Selected task: ${option.orNull()}" }
            }
            .replay(1)
            .refCount(10, TimeUnit.SECONDS)
    }

    /**
     * firstElement reads the current source, which the replay serves at once if a value exists and
     * otherwise waits for the first. The one-shot subscription ends after that element, and an
     * empty option makes the call a no-op.
     */
    @SuppressLint("CheckResult")
    override fun setProject(project: Project) {
        selectProjectInteractor
            .firstElement()
            .subscribe { option ->
                option.orNull()?.setProject(project)
            }
    }

    /**
     * Same pattern as setProject: when no task repository applies, the task is dropped.
     */
    @SuppressLint("CheckResult")
    override fun setSelectedTask(task: TaskSummary) {
        selectTaskInteractor
            .firstElement()
            .subscribe { option ->
                option.orNull()?.setSelectedTask(task)
            }
    }

    /**
     * Wraps the source's selectedProject stream in an Option and unwraps it with getOrElse, so an
     * absent source becomes a single empty selection.
     */
    private fun projectOrEmpty(it: Option<SelectedProjectSource>): Observable<Option<Project>> {
        val projectOptional =
            if (it.isEmpty()) {
                None
            } else {
                Some(it.orNull()!!.selectedProject)
            }
        return projectOptional.getOrElse { Observable.just(Option.empty()) }
    }

    /**
     * The smart cast on Some gives direct access to the repository; an absent repository yields
     * one empty option, so switchMap still emits.
     */
    private fun taskOrEmpty(it: Option<SelectedTaskRepository>): Observable<Option<TaskSummary>> {
        return if (it is Some) {
            it.t.selectedTask
        } else {
            Observable.just(Option.empty())
        }
    }

    /**
     * Method-reference target for the settings half of combineLatest.
     */
    private fun getTaskState(it: Organisation): ProjectsAndTasksSetting {
        return it.projectsAndTasksSetting
    }
}
