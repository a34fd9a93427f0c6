/*
 * Keeps app-feedback info as a stream: each mark call pushes an event, a reducer folds the events
 * over the stored info, and every resulting state is saved through the repository before it is
 * emitted. Events pushed before anyone observes are replayed, and all observers share one
 * upstream.
 */
package com.solrorex.keeping.feedback

import org.joda.time.DateTime

/**
 * nowProvider can be swapped to fix the clock; it is read when a mark call is made, not when the
 * event is folded.
 */
class DefaultAppFeedbackService(
    private val appFeedbackRepository: AppFeedbackRepository,
    private val nowProvider: () -> DateTime = DefaultNowProvider
) : AppFeedbackService {
    private val eventSubject: io.reactivex.subjects.PublishSubject<AppFeedbackEvent> = io.reactivex.subjects.PublishSubject.create()

    // Keeps every event from construction on, so none is lost before the stored info is folded.
    private val bufferedEvents: io.reactivex.Observable<AppFeedbackEvent> = eventSubject.replay().autoConnect(0)

    // Folds the events over the stored info, saves each new state and replays the latest one.
    private val state = appFeedbackRepository.observe()
        .flatMapObservable { next ->
            bufferedEvents.scan(next, AppFeedbackReducer)
        }
        .switchMap { next ->
            appFeedbackRepository.save(next)
                .toSingleDefault(next)
                .toObservable()
        }
        .replay(1)
        .autoConnect()

    /**
     * The repository read starts on the first subscription, and later subscribers get the latest
     * saved state first; if a new state arrives while a save is pending, switchMap drops that
     * save's emission.
     */
    override fun observeInfo() = state

    override fun markShown() {
        eventSubject.onNext(FeedbackShownEvent(nowProvider().toLocalDate()))
    }

    override fun markDismissed() {
        eventSubject.onNext(EmptyEvent)
    }

    override fun markEntryCreated() {
        eventSubject.onNext(EntryCreatedEvent(nowProvider()))
    }

    override fun markRated() {
        eventSubject.onNext(AppFeedbackRatedEvent)
    }

    private object AppFeedbackReducer : io.reactivex.functions.BiFunction<AppFeedbackInfo, AppFeedbackEvent, AppFeedbackInfo> {
        override fun apply(state: AppFeedbackInfo, event: AppFeedbackEvent): AppFeedbackInfo {
            // For example, an EmptyEvent turns numberOfTimesDismissed 2 into 3 and copy keeps
            // every other field.
            return when (event) {
                is AppFeedbackRatedEvent ->
                    state.copy(
                        hasRated = true
                    )

                is FeedbackShownEvent ->
                    state.copy(
                        dateOfLastTimeShown = event.date
                    )

                is EmptyEvent ->
                    state.copy(
                        numberOfTimesDismissed = state.numberOfTimesDismissed + 1
                    )

                is EntryCreatedEvent ->
                    state.copy(
                        dateTimeOfLastCreatedEntry = event.dateTime,
                        numberOfEntriesCreatedInApp = state.numberOfEntriesCreatedInApp + 1
                    )
            }
        }
    }

    private object DefaultNowProvider : () -> DateTime {
        override fun invoke(): DateTime {
            return DateTime.now()
        }
    }
}
