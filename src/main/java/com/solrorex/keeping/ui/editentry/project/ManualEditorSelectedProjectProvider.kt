/*
 * Turns the stream of a TimesEntryEditor into a stream of optional selected projects. Each
 * EditingTimesEntry becomes Some of a SelectedProject made from its project's id and name, or None
 * when its project is null.
 */
package com.solrorex.keeping.ui.editentry.project

import com.solrorex.keeping.ProjectId
import com.solrorex.keeping.editing.EditingTimesEntry
import com.solrorex.keeping.editing.TimesEntryEditor
import io.reactivex.Observable
import io.reactivex.functions.Function
import arrow.core.Option
import arrow.core.toOption

class ManualEditorSelectedProjectProvider(
    private val editor: TimesEntryEditor
) : SelectedProjectProvider {

    /**
     * Each read of this property builds a fresh observe-and-map chain.
     */
    override val selectedProject: Observable<Option<SelectedProject>>
        get() = this.editor.observe()
            .map(SelectedProjectMapper)

    private object SelectedProjectMapper : Function<EditingTimesEntry, Option<SelectedProject>> {
        override fun apply(it: EditingTimesEntry): Option<SelectedProject> =
            it.project
                ?.let { project -> SelectedProject(ProjectId(project.id), project.name) }
                .toOption()
    }
}
