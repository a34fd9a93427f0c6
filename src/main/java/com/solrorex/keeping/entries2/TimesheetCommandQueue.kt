/*
 * Runs timesheet commands one at a time: the head command runs against the last loaded state.
 * After each loaded result, the remaining commands are replayed on that result, so subscribers see
 * the expected outcome early. The queue is a singly linked list starting at head. state, head,
 * headStarted and pendingSubscription are shared by enqueue, isEmpty and the result handler, and
 * each of these holds the object's lock. runHead and applyQueued are only called from inside those
 * locked blocks. Nothing runs until state is Loaded, which needs a refresh started either by the
 * first subscriber to states or by isEmpty on an idle queue.
 */
package com.solrorex.keeping.entries2

import app.log.GlobalLogger
import com.solrorex.keeping.entries.EntriesState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

class TimesheetCommandQueue(
        refreshAction: (EntriesState) -> Single<EntriesState>,
        private val onQueueComplete: () -> Unit) : CommandQueue {

    private var head: CommandQueueNode? = null
    private var pendingSubscription: Disposable? = null
    /**
     * This flag lets the handler tell a command's result from a refresh result, so a refresh never
     * pops the head.
     */
    private var headStarted = false
    private val refreshFunction: (EntriesState) -> Single<EntriesState> = refreshAction
    private var state: EntriesState = EntriesState.Loading
    /**
     * Makes sure that only the first subscription to states starts the initial refresh.
     */
    private val refreshing = AtomicBoolean(false)
    private val statesSubject = BehaviorSubject.createDefault(state)

    private fun runHead() {
        val current = state
        // Commands need a loaded state. Until one arrives the head waits, and the result handler
        // starts it later.
        if (current !is EntriesState.Loaded) {
            GlobalLogger.current?.verbose {
                "Not executing head. $current"
            }
            return
        }
        val node = head
        if (node == null) {
            GlobalLogger.current?.verbose {
                "Queue complete."
            }
            // This fires each time a loaded queue is found empty, including after any refresh that
            // finds no commands.
            onQueueComplete()
        } else {
            GlobalLogger.current?.verbose {
                "Executing ${node.command}."
            }
            headStarted = true
            node.command.process(current)
                    .subscribe(ConsumerFunction(createRefreshHandler()))
                    .also { if (!it.isDisposed) pendingSubscription = it }
        }
    }

    /**
     * Each result replaces the state. Failures drop every queued command. A loaded command result
     * advances to the next command and publishes the replayed expectation before that command runs.
     */
    private fun createRefreshHandler(): (EntriesState) -> Unit {
        return { result ->
            synchronized(this) {
                pendingSubscription = null
                // headStarted is read and reset first, so that the runHead call below can set it
                // again for the next head.
                val ranHead = headStarted
                headStarted = false
                state = result
                when (result) {
                    is EntriesState.HttpFailure -> {
                        GlobalLogger.current?.verbose {
                            "Timesheet failure. Clearing queue."
                        }
                        head = null
                        statesSubject.onNext(result)
                        // HttpFailure reports the queue as complete, but NetworkFailure below does
                        // not.
                        onQueueComplete()
                    }
                    is EntriesState.NetworkFailure -> {
                        GlobalLogger.current?.verbose {
                            "Network failure. Clearing queue. (${result.e})"
                        }
                        head = null
                        statesSubject.onNext(result)
                    }
                    is EntriesState.Loaded -> {
                        GlobalLogger.current?.verbose {
                            "Command successful."
                        }
                        // Only a command's own result removes the head. After a refresh result,
                        // the same head still has to run.
                        if (ranHead) head = head?.next
                        // The expected state for the remaining commands is published first.
                        // runHead then starts the new head or reports completion.
                        applyQueued(head)
                        runHead()
                    }
                    // The state becomes Loading, but nothing is published and no command runs.
                    EntriesState.Loading -> Unit
                }
            }
        }
    }

    // Replays the queued commands on top of the current state and publishes the expected result.
    private fun applyQueued(queued: CommandQueueNode?) {
        if (state !is EntriesState.Loaded) return
        var node = queued
        var newQueueState: EntriesState = state as EntriesState.Loaded
        // Replay stops if a handler returns a state that is not loaded, and that state is the one
        // published.
        while (node != null && newQueueState is EntriesState.Loaded) {
            newQueueState = when (val loaded = newQueueState as EntriesState.Loaded) {
                is EntriesState.Loaded.Empty -> node.command.handleNoEntries(loaded)
                is EntriesState.Loaded.NonEmpty -> node.command.handleEntries(loaded)
            }
            node = node.next
        }
        GlobalLogger.current?.verbose {
            "Propagating new expected state: $newQueueState"
        }
        statesSubject.onNext(newQueueState)
    }

    override val states: Observable<EntriesState> get() {
        return statesSubject.doOnSubscribe {
            // Later subscribers start no refresh. Each gets the last published value from the
            // BehaviorSubject.
            if (refreshing.compareAndSet(false, true)) {
                GlobalLogger.current?.verbose {
                    "First subscriber to queue states: refreshing."
                }
                pendingSubscription = refreshFunction(state)
                        .subscribe(ActionConsumer(createRefreshHandler()))
            }
        }
    }

    override fun enqueue(command: EntryStateHandler) {
        synchronized(this) {
            var node = head
            var last: CommandQueueNode? = null
            while(node != null) {
                last = node
                node = node.next
            }
            // On an empty queue the new command becomes head and starts at once if the state is
            // loaded. Otherwise it is appended and waits.
            if(last == null) {
                head = CommandQueueNode(command)
                runHead()
            } else {
                last.next = CommandQueueNode(command)
            }
            // The expected state is published again on every enqueue, so it includes the new
            // command's effect.
            applyQueued(head)
        }
    }

    override fun isEmpty(): Boolean {
        synchronized(this) {
            GlobalLogger.current?.verbose {
                "Refreshing timesheet"
            }
            // On an idle queue (no head and no pending request), this starts a refresh and returns
            // true. On a busy queue it does nothing and returns false.
            if (head == null && pendingSubscription == null) {
                pendingSubscription = refreshFunction(state)
                        .subscribe(ConsumerFunction(createRefreshHandler()))
                return true
            } else {
                return false
            }
        }
    }
}
