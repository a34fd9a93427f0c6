/*
 * Turns the entry stream of an EditingHoursInput into a stream of optional selected projects. Each
 * emitted entry becomes Some of a SelectedProject built from its project's id and name, or None
 * when the entry has no project.
 */
package com.solrorex.keeping.ui.editentry.project

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.edithours.EditingHoursEntry
import com.solrorex.keeping.edithours.EditingHoursInput
import io.reactivex.Observable
import io.reactivex.functions.Function
import arrow.core.Option
import arrow.core.toOption

class EditorSelectedProjectProvider(
    private val editor: EditingHoursInput
) : SelectedProjectProvider {

    /**
     * The getter builds a new mapped chain on every access.
     */
    override val selectedProject: Observable<Option<SelectedProject>>
        get() = this.editor.observeEntry()
            .map(ProjectOptionMapper)

    private object ProjectOptionMapper : Function<EditingHoursEntry, Option<SelectedProject>> {
        override fun apply(it: EditingHoursEntry): Option<SelectedProject> {
            return it.project?.let { project -> SelectedProject(ProjectId(project.id), project.name) }.toOption()
        }
    }
}
