package com.solrorex.keeping.analytics

import android.app.Activity
import net.elrarix.HttpError
import java.lang.ref.WeakReference

/**
 * A general [AnalyticsTracker] that keeps a weak reference to the last Activity that navigated somewhere.
 * Keep in mind that this Activity might have been finished by now.
 */
class WeakActivityNavigator(
        private val delegate: AnalyticsTracker
) : AnalyticsTracker {

    /**
     * Weak so holding the last Activity never keeps it from being collected. It starts empty, so
     * trackLogout before any logScreen only reaches the delegate.
     */
    private var activity: WeakReference<Activity?> = WeakReference(null)

    /**
     * These methods only delegate; logScreen and trackLogout alone read or update the stored Activity.
     */
    override fun trackOrganisationsRetrievalFailed(error: HttpError) {
        delegate.trackOrganisationsRetrievalFailed(error)
    }

    override fun trackShowPersistentNotificationChanged(flag: Boolean) {
        delegate.trackShowPersistentNotificationChanged(flag)
    }

    override fun trackHoursEntryCreated() {
        delegate.trackHoursEntryCreated()
    }

    override fun logScreen(fromActivity: Activity, toScreen: Class<*>) {
        // Stored before delegating so a later trackLogout can start from this Activity.
        activity = WeakReference(fromActivity)
        delegate.logScreen(fromActivity, toScreen)
    }

    override fun trackLogout() {
        // When the Activity is still reachable, this goes through logScreen, which stores it
        // again and tells the delegate. The delegate then also gets trackLogout. The
        // screen class is resolved by name at runtime, so renaming it fails only here, with
        // ClassNotFoundException.
        activity.get()?.let { fromActivity ->
            logScreen(fromActivity, Class.forName("com.solrorex.keeping.ui.authentication.checkemail.EmailScreen"))
        }
        delegate.trackLogout()
    }

    override fun trackHoursEntryEdited() {
        delegate.trackHoursEntryEdited()
    }

    override fun trackHoursEntryDeleted() {
        delegate.trackHoursEntryDeleted()
    }

    override fun trackOrganisationChanged() {
        delegate.trackOrganisationChanged()
    }

    override fun trackTodayButtonPressed() {
        delegate.trackTodayButtonPressed()
    }

    override fun trackTimesEntryDeleted() {
        delegate.trackTimesEntryDeleted()
    }

    override fun trackTimesBreakCreated() {
        delegate.trackTimesBreakCreated()
    }

    override fun trackTimesEntryCreated() {
        delegate.trackTimesEntryCreated()
    }

    override fun trackTimesBreakEdited() {
        delegate.trackTimesBreakEdited()
    }

    override fun trackTimesEntryEdited() {
        delegate.trackTimesEntryEdited()
    }

    override fun trackCalendarViewOpenedBySwipe() {
        delegate.trackCalendarViewOpenedBySwipe()
    }

    override fun trackCalendarViewOpenedByPress() {
        delegate.trackCalendarViewOpenedByPress()
    }

    override fun trackCreateEntryPressed() {
        delegate.trackCreateEntryPressed()
    }

    override fun trackCreateBreakPressed() {
        delegate.trackCreateBreakPressed()
    }

    override fun trackEditEntryPressed() {
        delegate.trackEditEntryPressed()
    }

    override fun trackEmailEntered() {
        delegate.trackEmailEntered()
    }

    override fun trackMagicLinkLogin() {
        delegate.trackMagicLinkLogin()
    }

    override fun trackMagicLinkSent() {
        delegate.trackMagicLinkSent()
    }

    override fun trackPasswordLogin() {
        delegate.trackPasswordLogin()
    }

    override fun trackRegisterClicked() {
        delegate.trackRegisterClicked()
    }

    override fun trackSupportPageClicked() {
        delegate.trackSupportPageClicked()
    }

    override fun trackOpenWebpageClicked() {
        delegate.trackOpenWebpageClicked()
    }

    override fun trackPrivacyPolicyClicked() {
        delegate.trackPrivacyPolicyClicked()
    }

    override fun trackTwitterClicked() {
        delegate.trackTwitterClicked()
    }

    override fun trackSupportEmailClicked() {
        delegate.trackSupportEmailClicked()
    }

    override fun trackEntryResumedFromNotification() {
        delegate.trackEntryResumedFromNotification()
    }

    override fun trackEntryStoppedFromNotification() {
        delegate.trackEntryStoppedFromNotification()
    }

    override fun trackFeedbackShown() {
        delegate.trackFeedbackShown()
    }

    override fun trackFeedbackEnjoyingKeeping() {
        delegate.trackFeedbackEnjoyingKeeping()
    }

    override fun trackFeedbackNotEnjoyingKeeping() {
        delegate.trackFeedbackNotEnjoyingKeeping()
    }

    override fun trackFeedbackDoRate() {
        delegate.trackFeedbackDoRate()
    }

    override fun trackFeedbackNeedHelp() {
        delegate.trackFeedbackNeedHelp()
    }

    override fun trackFeedbackDontRate() {
        delegate.trackFeedbackDontRate()
    }

    override fun trackFeedbackDontNeedHelp() {
        delegate.trackFeedbackDontNeedHelp()
    }

    override fun trackOrganisationSelected() {
        delegate.trackOrganisationSelected()
    }
}
