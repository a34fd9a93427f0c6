/*
 * Wraps another AnalyticsTracker so that each tracking call is first written to the global logger
 * and then forwarded unchanged to the wrapped tracker. Every override pairs a message lambda, in
 * most cases one of the constants defined one per file in this package, with a call to the
 * same-named method on the delegate, and hands both to one of two private helpers. trackVerbose
 * logs at verbose level; trackError logs at error level together with a throwable, and only the
 * organisation retrieval failure takes that path. The class keeps no state beyond the delegate,
 * and the delegate receives exactly the arguments the caller passed.
 */
package com.solrorex.keeping.analytics

import android.app.Activity
import app.log.GlobalLogger
import net.elrarix.HttpError
import net.elrarix.throwable

/**
 * Logs every analytics call before handing it on to [delegate].
 */
class TrackingAnalytics(
    private val delegate: AnalyticsTracker,
) : AnalyticsTracker {
    /**
     * Each override returns what trackVerbose returns, which is Unit, and calls the delegate
     * method of the same name, so a new event needs its message constant plus one such line here.
     */
    override fun trackLogout() = trackVerbose(TrackLogout) { delegate.trackLogout() }

    override fun trackHoursEntryCreated() = trackVerbose(TrackHoursEntryCreated) { delegate.trackHoursEntryCreated() }

    override fun trackHoursEntryEdited() = trackVerbose(TrackHoursEntryEdited) { delegate.trackHoursEntryEdited() }

    override fun trackHoursEntryDeleted() = trackVerbose(TrackHoursEntryDeleted) { delegate.trackHoursEntryDeleted() }

    override fun trackOrganisationChanged() = trackVerbose(TrackOrganisationChanged) { delegate.trackOrganisationChanged() }

    override fun trackTodayButtonPressed() = trackVerbose(TrackTodayButtonPressed) { delegate.trackTodayButtonPressed() }

    override fun trackTimesEntryDeleted() = trackVerbose(TrackTimesEntryDeleted) { delegate.trackTimesEntryDeleted() }

    override fun trackTimesBreakCreated() = trackVerbose(TrackTimesBreakCreated) { delegate.trackTimesBreakCreated() }

    override fun trackTimesEntryCreated() = trackVerbose(TrackTimesEntryCreated) { delegate.trackTimesEntryCreated() }

    override fun trackTimesBreakEdited() = trackVerbose(TrackTimesBreakEdited) { delegate.trackTimesBreakEdited() }

    override fun trackTimesEntryEdited() = trackVerbose(TrackTimesEntryEdited) { delegate.trackTimesEntryEdited() }

    override fun trackCalendarViewOpenedBySwipe() = trackVerbose(TrackCalendarViewOpenedBySwipe) { delegate.trackCalendarViewOpenedBySwipe() }

    override fun trackCalendarViewOpenedByPress() = trackVerbose(TrackCalendarViewOpenedByPress) { delegate.trackCalendarViewOpenedByPress() }

    override fun trackCreateEntryPressed() = trackVerbose(TrackCreateEntryPressed) { delegate.trackCreateEntryPressed() }

    override fun trackCreateBreakPressed() = trackVerbose(TrackCreateBreakPressed) { delegate.trackCreateBreakPressed() }

    override fun trackEditEntryPressed() = trackVerbose(TrackEditEntryPressed) { delegate.trackEditEntryPressed() }

    override fun trackEmailEntered() = trackVerbose(TrackEmailEntered) { delegate.trackEmailEntered() }

    override fun trackMagicLinkLogin() = trackVerbose(TrackMagicLinkLogin) { delegate.trackMagicLinkLogin() }

    override fun trackMagicLinkSent() = trackVerbose(TrackMagicLinkSent) { delegate.trackMagicLinkSent() }

    override fun trackPasswordLogin() = trackVerbose(TrackPasswordLogin) { delegate.trackPasswordLogin() }

    override fun trackRegisterClicked() = trackVerbose(TrackRegisterClicked) { delegate.trackRegisterClicked() }

    override fun trackSupportPageClicked() = trackVerbose(TrackSupportPageClicked) { delegate.trackSupportPageClicked() }

    override fun trackOpenWebpageClicked() = trackVerbose(TrackOpenWebpageClicked) { delegate.trackOpenWebpageClicked() }

    override fun trackPrivacyPolicyClicked() = trackVerbose(TrackPrivacyPolicyClicked) { delegate.trackPrivacyPolicyClicked() }

    override fun trackTwitterClicked() = trackVerbose(TrackTwitterClicked) { delegate.trackTwitterClicked() }

    override fun trackSupportEmailClicked() = trackVerbose(TrackSupportEmailClicked) { delegate.trackSupportEmailClicked() }

    override fun trackEntryResumedFromNotification() = trackVerbose(TrackEntryResumedFromNotification) { delegate.trackEntryResumedFromNotification() }

    override fun trackEntryStoppedFromNotification() = trackVerbose(TrackEntryStoppedFromNotification) { delegate.trackEntryStoppedFromNotification() }

    override fun trackFeedbackShown() = trackVerbose(TrackFeedbackShown) { delegate.trackFeedbackShown() }

    override fun trackFeedbackEnjoyingKeeping() = trackVerbose(TrackFeedbackEnjoyingKeeping) { delegate.trackFeedbackEnjoyingKeeping() }

    override fun trackFeedbackNotEnjoyingKeeping() = trackVerbose(TrackFeedbackNotEnjoyingKeeping) { delegate.trackFeedbackNotEnjoyingKeeping() }

    override fun trackFeedbackDoRate() = trackVerbose(TrackFeedbackDoRate) { delegate.trackFeedbackDoRate() }

    override fun trackFeedbackNeedHelp() = trackVerbose(TrackFeedbackNeedHelp) { delegate.trackFeedbackNeedHelp() }

    override fun trackFeedbackDontRate() = trackVerbose(TrackFeedbackDontRate) { delegate.trackFeedbackDontRate() }

    override fun trackFeedbackDontNeedHelp() = trackVerbose(TrackFeedbackDontNeedHelp) { delegate.trackFeedbackDontNeedHelp() }

    override fun trackOrganisationSelected() = trackVerbose(TrackOrganisationSelected) { delegate.trackOrganisationSelected() }

    /**
     * The message is built inline from the argument because no per-file constant carries a
     * parameter; passing true logs trackShowPersistentNotificationChanged(true).
     */
    override fun trackShowPersistentNotificationChanged(showPersistentNotification: Boolean) =
        trackVerbose({ "trackShowPersistentNotificationChanged($showPersistentNotification)" }) { delegate.trackShowPersistentNotificationChanged(showPersistentNotification) }

    /**
     * Only the screen class appears in the message, through Class.toString, so a class Foo in
     * package a.b logs as logScreen(class a.b.Foo); the activity goes to the delegate but is not
     * logged.
     */
    override fun logScreen(activity: Activity, screen: Class<*>) =
        trackVerbose({ "logScreen($screen)" }) { delegate.logScreen(activity, screen) }

    /**
     * The single error-level call: the throwable taken from the HttpError goes to the logger with
     * the fixed message, while the delegate still receives the original HttpError.
     */
    override fun trackOrganisationsRetrievalFailed(error: HttpError) =
        trackError(error.throwable, TrackOrganisationsRetrievalFailed) { delegate.trackOrganisationsRetrievalFailed(error) }

    /**
     * Shared path for every non-error event; the message stays a lambda right up to the logger, so
     * whether and when its text is built is up to GlobalLogger.
     */
    private fun trackVerbose(event: () -> String, track: () -> Unit) {
        // With no global logger set, current is null and the safe call skips logging without
        // preventing the delegate call below.
        GlobalLogger.current?.verbose(event)
        // Runs after logging, so the log line is written even if the delegate throws, and any
        // exception from the delegate reaches the caller.
        track()
    }

    /**
     * Follows the same log-then-forward order as trackVerbose, but the logger also receives the
     * throwable.
     */
    private fun trackError(throwable: Throwable, event: () -> String, track: () -> Unit) {
        GlobalLogger.current?.error(throwable, event)
        track()
    }
}
