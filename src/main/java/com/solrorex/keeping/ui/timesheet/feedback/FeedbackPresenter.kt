/*
 * Drives the feedback prompt. It waits for the shown-source to report true, then, one second later
 * on the main thread, marks the prompt shown, tracks it and subscribes to the container's answers.
 * Every answer is tracked first, then stored through AppFeedbackService, and may finally send the
 * user to the Play Store or the help screen. The subscription lives in disposables, so each
 * onAttach must be paired with onDetach.
 */
package com.solrorex.keeping.ui.timesheet.feedback

import com.solrorex.keeping.identity
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.feedback.AppFeedbackShownSource
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.PlayStoreOpener
import com.solrorex.keeping.resources.navigation.Navigator
import com.nhaarman.triad.BasePresenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import io.reactivex.rxkotlin.plusAssign

class FeedbackPresenter(
    private val authTokenId: AuthToken,
    private val organisation: Organisation,
    private val appFeedbackInteractor: AppFeedbackShownSource,
    private val appFeedbackInfoProvider: AppFeedbackService,
    private val playStoreOpener: PlayStoreOpener,
    private val appNavigator: Navigator
) : BasePresenter<FeedbackScreen>() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Only true values from observeShouldShowFeedback pass. Each result is tracked, then acted on,
     * then RATE_POSITIVE or FEEDBACK_POSITIVE leave the screen. The subscription is held in
     * disposables until onDetach().
     */
    override fun onAttach(container: FeedbackScreen) {
        // firstElement means at most one prompt per attach; later true values are ignored until
        // onAttach runs again. The delay emits on the main-thread scheduler, so the block below,
        // which reads container and subscribes to results() that changes view visibility, runs on
        // the UI thread.
        val disposable = appFeedbackInteractor.observeShouldShowFeedback()
            .filter(BooleanPassThroughFilter)
            .firstElement()
            .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .flatMapObservable(Function<Boolean, Observable<FeedbackResult>> {
                // When container is null, markShown and tracking are skipped, and Observable.empty() takes
                // the place of the results stream.
                this.container?.run {
                    // Runs before results() is subscribed, so markShown is recorded even if the
                    // user never answers. A null NavigatorHolder.navigator skips only the tracking
                    // call.
                    NavigatorHolder.navigator?.trackFeedbackShown()
                    appFeedbackInfoProvider.markShown()
                    results()
                } ?: Observable.empty()
            })
            .doOnNext(Consumer<FeedbackResult> { result ->
                trackFeedbackResult(result)
            })
            .doOnNext(Consumer<FeedbackResult> { result ->
                performFeedbackAction(result)
            })
            .subscribe(Consumer<FeedbackResult> { result ->
                if (result == FeedbackResult.RATE_POSITIVE) {
                    // markRated has already run in the earlier doOnNext by the time this opener is
                    // called through its invoke operator.
                    playStoreOpener()
                } else if (result == FeedbackResult.FEEDBACK_POSITIVE) {
                    appNavigator.goToHelpScreen(authTokenId, organisation)
                }
            })
        // Each onAttach adds one subscription; only onDetach removes them.
        disposables += disposable
    }

    override fun onDetach() {
        // clear() disposes the subscriptions but leaves the composite usable, so a later onAttach
        // can add a new one.
        disposables.clear()
    }

    /**
     * ENJOY answers and FEEDBACK_POSITIVE store nothing here. FEEDBACK_POSITIVE leads to the help
     * screen in onAttach() instead.
     */
    private fun performFeedbackAction(result: FeedbackResult) = identity(when (result) {
        // Passing the when to identity makes it an expression, so the compiler demands every
        // FeedbackType case; a new constant stops the build here until it is handled.
        FeedbackResult.ENJOY_POSITIVE -> {
            // No action needed
        }
        FeedbackResult.ENJOY_NEGATIVE -> {
            // No action needed
        }
        FeedbackResult.RATE_POSITIVE -> {
            appFeedbackInfoProvider.markRated()
        }
        FeedbackResult.RATE_NEGATIVE -> {
            appFeedbackInfoProvider.markDismissed()
        }
        FeedbackResult.FEEDBACK_POSITIVE -> {
        }
        FeedbackResult.FEEDBACK_NEGATIVE -> {
            appFeedbackInfoProvider.markDismissed()
        }
    })

    /**
     * Runs before performFeedbackAction for the same result because of the doOnNext order. Each
     * case is a single analytics call, skipped when NavigatorHolder.navigator is null.
     */
    private fun trackFeedbackResult(result: FeedbackResult) = identity(when (result) {
        FeedbackResult.ENJOY_POSITIVE -> {
            NavigatorHolder.navigator?.trackFeedbackEnjoyingKeeping()
        }
        FeedbackResult.ENJOY_NEGATIVE -> {
            NavigatorHolder.navigator?.trackFeedbackNotEnjoyingKeeping()
        }
        FeedbackResult.RATE_POSITIVE -> {
            NavigatorHolder.navigator?.trackFeedbackDoRate()
        }
        FeedbackResult.RATE_NEGATIVE -> {
            NavigatorHolder.navigator?.trackFeedbackDontRate()
        }
        FeedbackResult.FEEDBACK_POSITIVE -> {
            NavigatorHolder.navigator?.trackFeedbackNeedHelp()
        }
        FeedbackResult.FEEDBACK_NEGATIVE -> {
            NavigatorHolder.navigator?.trackFeedbackDontNeedHelp()
        }
    })

    private object BooleanPassThroughFilter : Predicate<Boolean> {

        // The annotation matches Predicate.test, which declares Exception; this body cannot throw.
        @Throws(Exception::class)
        override fun test(t: Boolean): Boolean {
            return t
        }
    }
}
