/*
 * Holds the currently selected task as a shared, replayed stream. Until the user picks a task,
 * values come from the initial task provider; the first pick through selectTask stops those, and
 * only picks follow after that. Each reset signal restarts this process, so the initial provider
 * is consulted again. The factory builds the initial provider from three selectors that share one
 * source of available tasks.
 */
package com.solrorex.keeping.selection

import app.log.GlobalLogger
import com.solrorex.keeping.TaskId
import com.solrorex.keeping.selection2.AssignedTaskSelector
import com.solrorex.keeping.selection2.DefaultSelectedTaskSelector
import com.solrorex.keeping.selection2.ExistingEntryTaskSelector
import com.solrorex.keeping.selection2.FallbackTaskSelector
import com.solrorex.keeping.selection2.SignalProvider as ProjectIdProvider
import com.solrorex.keeping.selection2.SelectedTaskProvider
import com.solrorex.keeping.tasks.TaskSummary
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import arrow.core.toOption

class TaskSelectionStore(
    private val resetSelectionEventsProvider: ProjectIdProvider,
    private val initialSelectedTaskProvider: SelectedTaskProvider,
) {

    /**
     * A PublishSubject keeps no value, so a pick reaches only subscriptions that are already
     * active; the replayed stream below subscribes at construction, which covers picks made later.
     */
    private val selectionSubject = PublishSubject.create<TaskSummary>()

    private val optionalSelection: Observable<arrow.core.Option<TaskSummary>> =
        selectionSubject.map(SelectedTaskOptionMapper)

    /**
     * This stream is connected at construction by autoConnect(0), so it must stay declared after
     * selectionSubject and optionalSelection, which it uses; replay(1) hands each new subscriber
     * the latest selection.
     */
    private val replayedSelection: Observable<arrow.core.Option<TaskSummary>> =
        resetSelectionEventsProvider.signals
            .startWith(Unit)
            .switchMap {
                mergedSelection()
            }
            .doOnNext(SelectionLogger)
            .replay(1)
            .autoConnect(0)

    fun selection(): Observable<arrow.core.Option<TaskSummary>> = replayedSelection

    fun selectTask(task: TaskSummary) = selectionSubject.onNext(task)

    /**
     * takeUntil ends the initial stream at the first pick, so a late initial value cannot
     * overwrite the user's choice.
     */
    private fun mergedSelection(): Observable<arrow.core.Option<TaskSummary>> =
        Observable.merge(
            initialSelectedTaskProvider.initialSelectedTask.takeUntil(optionalSelection),
            optionalSelection
        )

    private object SelectedTaskOptionMapper : Function<TaskSummary, arrow.core.Option<TaskSummary>> {
        override fun apply(task: TaskSummary): arrow.core.Option<TaskSummary> = task.toOption()
    }

    private object SelectionLogger : Consumer<arrow.core.Option<TaskSummary>> {
        override fun accept(option: arrow.core.Option<TaskSummary>) {
            // Nothing is logged when no global logger is set.
            GlobalLogger.current?.info { "Selected task ${option.orNull()}" }

        }
    }

    companion object Factory {

        fun create(
            existingEntryTaskId: TaskId?,
            availableTasksProvider: AvailableTasksProvider,
            defaultSelectedTaskIdProvider: DefaultSelectedTaskIdProvider,
            assignedTaskIdsProvider: TaskIdsProvider,
            resetSelectionEventsProvider: ProjectIdProvider,
        ): TaskSelectionStore {
            return TaskSelectionStore(
                resetSelectionEventsProvider,
                FallbackTaskSelector(
                    ExistingEntryTaskSelector(
                        existingEntryTaskId,
                        availableTasksProvider
                    ),
                    DefaultSelectedTaskSelector(
                        defaultSelectedTaskIdProvider,
                        availableTasksProvider
                    ),
                    AssignedTaskSelector(
                        assignedTaskIdsProvider,
                        availableTasksProvider
                    )
                )
            )
        }
    }
}
