/*
 * Declares one method per user action or outcome the app records for analytics. None returns a
 * value, and only three take arguments, so most events carry nothing beyond their name.
 */
package com.solrorex.keeping.analytics

import android.app.Activity
import net.elrarix.HttpError

/**
 * The app's analytics events. [NavigatorHolder.navigator] holds the tracker in use.
 */
interface AnalyticsTracker {
    fun trackLogout()
    fun trackHoursEntryCreated()
    fun trackHoursEntryEdited()
    fun trackHoursEntryDeleted()
    fun trackOrganisationChanged()
    fun trackTodayButtonPressed()
    fun trackTimesEntryDeleted()
    fun trackTimesBreakCreated()
    fun trackTimesEntryCreated()
    fun trackTimesBreakEdited()
    fun trackTimesEntryEdited()
    fun trackCalendarViewOpenedBySwipe()
    fun trackCalendarViewOpenedByPress()
    fun trackCreateEntryPressed()
    fun trackCreateBreakPressed()
    fun trackEditEntryPressed()
    fun trackEmailEntered()
    fun trackMagicLinkLogin()
    fun trackMagicLinkSent()
    fun trackPasswordLogin()
    fun trackRegisterClicked()
    fun trackSupportPageClicked()
    fun trackOpenWebpageClicked()
    fun trackPrivacyPolicyClicked()
    fun trackTwitterClicked()
    fun trackSupportEmailClicked()
    fun trackEntryResumedFromNotification()
    fun trackEntryStoppedFromNotification()
    fun trackFeedbackShown()
    fun trackFeedbackEnjoyingKeeping()
    fun trackFeedbackNotEnjoyingKeeping()
    fun trackFeedbackDoRate()
    fun trackFeedbackNeedHelp()
    fun trackFeedbackDontRate()
    fun trackFeedbackDontNeedHelp()
    fun trackOrganisationSelected()
    /**
     * Receives the new value of the persistent-notification setting, not just the fact that it
     * changed.
     */
    fun trackShowPersistentNotificationChanged(showPersistentNotification: Boolean)
    /**
     * Records a screen view from the hosting Activity plus the screen's class, rather than from a
     * name string.
     */
    fun logScreen(activity: Activity, screen: Class<*>)
    /**
     * Receives the HttpError of the failed organisations request.
     */
    fun trackOrganisationsRetrievalFailed(error: HttpError)
}
