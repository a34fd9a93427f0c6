/*
 * Derives from a TimesEntryEditor the two streams the task chooser needs: the current entry's task
 * as an optional view model, and whether a task may be chosen now. The second stream merges the
 * project/task settings with the selected project, and nested objects hold the pure mapping and
 * combining steps.
 */
package com.solrorex.keeping.ui.editentry.task

import com.solrorex.keeping.TaskId
import com.solrorex.keeping.editing.EditingTimesEntry
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider.ProjectsTasksSettings
import com.solrorex.keeping.ui.editentry.project.SelectedProjectProvider
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import arrow.core.Option
import arrow.core.toOption

class AltEditorTaskProvider(
  private val editor: TimesEntryEditor,
  private val projectsTasksSettingsProvider: ProjectsTasksSettingsProvider,
  private val selectedProjectProvider: SelectedProjectProvider
) : SelectedTaskProvider {
  /**
   * combineLatest waits until both sources have emitted once, then re-evaluates the flag on each
   * new value from either.
   */
  override fun canSelectTask(): Observable<Boolean> {
    return Observable
        .combineLatest(projectsTasksSettingsProvider.observeSettings(), selectedProjectProvider.selectedProject,
            AltCanSelectCombiner())
  }

  /**
   * Re-maps on every editor emission, and an entry without a task yields None.
   */
  override val selectedTaskOption: Observable<Option<TaskViewModel>>
    get() = editor.observe()
        .map(AltTaskOptionMapper::toTaskOption)

  object AltTaskOptionMapper {
    fun toTaskOption(entry: EditingTimesEntry): Option<TaskViewModel> {
      return entry.task
          .let { summary ->
            summary?.let(this::toTaskViewModel)
          }.toOption()
    }

    fun toTaskViewModel(taskSummary: TaskSummary): TaskViewModel {
      return TaskViewModel(
          TaskId(taskSummary.id),
          taskSummary.name
      )
    }
  }

  // A task can be selected when projects are not used or a project has been selected.
  private class AltCanSelectCombiner :
      BiFunction<ProjectsTasksSettings, Option<*>, Boolean> {

    override fun apply(
      projectsTasksSettings: ProjectsTasksSettings,
      projectOption: Option<*>
    ): Boolean {
      // For example, hasProjects true with an empty project option gives false, while hasProjects
      // false gives true whatever the project.
      return !projectsTasksSettings.hasProjects || projectOption.isDefined()
    }
  }
}
