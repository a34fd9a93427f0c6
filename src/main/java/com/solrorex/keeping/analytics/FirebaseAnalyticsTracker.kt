/*
 * Sends the app's analytics events to Firebase Analytics through one private helper. Each tracking
 * method maps a user action to a fixed event name. Related actions share a name and are told apart
 * by a string parameter such as "type" or "source"; for example, "entry_created" carries "hours",
 * "times" or "times_break". The Firebase instance is obtained lazily, so Firebase is not touched
 * until the first event or screen is logged.
 */
package com.solrorex.keeping.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import net.elrarix.HttpError
import net.elrarix.statusCode
import java.util.concurrent.TimeUnit

class FirebaseAnalyticsTracker(context: Context) : AnalyticsTracker {

    /**
     * Created once, on the first access to firebase. The 6-second value becomes 6000 ms through
     * TimeUnit and is set as Firebase's minimum session duration.
     */
    private val firebaseLazy = lazy {
        FirebaseAnalytics.getInstance(context).apply {
            setMinimumSessionDuration(TimeUnit.SECONDS.toMillis(6))
        }
    }

    private val firebase by firebaseLazy

    /**
     * Every parameter value is stored as a string through toString(), so a Boolean true arrives as
     * "true". With no params, an empty Bundle is sent. A repeated key keeps only its last value,
     * because a Bundle put replaces the earlier entry.
     */
    private fun logEvent(eventName: String, vararg params: Pair<String, Any>) {
        val bundle = Bundle()
        params.forEach {
            bundle.putString(it.first, it.second.toString())
        }

        firebase.logEvent(eventName, bundle)
    }

    override fun trackMagicLinkSent() {
        logEvent("magiclinksent")
    }

    override fun trackTodayButtonPressed() {
        logEvent("today_button_pressed")
    }

    override fun trackFeedbackEnjoyingKeeping() {
        logEvent("feedback_enjoying_keeping")
    }

    override fun trackCreateBreakPressed() {
        logEvent("create_break_pressed")
    }

    override fun trackOrganisationSelected() {
        logEvent("organisation_selected")
    }

    override fun trackPasswordLogin() {
        // Both login methods log the same "login" event and differ only in the "type" value.
        logEvent("login", "type" to "password")
    }

    override fun trackFeedbackNotEnjoyingKeeping() {
        logEvent("feedback_not_enjoying_keeping")
    }

    override fun trackFeedbackDontRate() {
        logEvent("feedback_dont_rate")
    }

    override fun trackPrivacyPolicyClicked() {
        logEvent("privacy_policy_clicked")
    }

    override fun trackHoursEntryEdited() {
        logEvent("entry_edited", "type" to "hours")
    }

    override fun trackRegisterClicked() {
        logEvent("register_clicked")
    }

    override fun trackOpenWebpageClicked() {
        logEvent("webpage_clicked")
    }

    override fun trackEmailEntered() {
        logEvent("email_entered")
    }

    override fun trackEntryStoppedFromNotification() {
        logEvent("entry_stopped", "source" to "notification")
    }

    override fun trackFeedbackNeedHelp() {
        logEvent("feedback_need_help")
    }

    override fun trackMagicLinkLogin() {
        logEvent("login", "type" to "magiclink")
    }

    override fun trackFeedbackShown() {
        logEvent("feedback_shown")
    }

    override fun trackSupportPageClicked() {
        logEvent("support_page_clicked")
    }

    override fun trackTwitterClicked() {
        logEvent("twitter_clicked")
    }

    override fun trackOrganisationChanged() {
        logEvent("organisation_changed")
    }

    override fun trackLogout() {
        logEvent("logout")
    }

    override fun trackFeedbackDoRate() {
        logEvent("feedback_rate")
    }

    override fun trackTimesBreakEdited() {
        logEvent("entry_edited", "type" to "times_break")
    }

    /**
     * The screen name is the class's simple name, and the screen class override is its canonical
     * name. For a class with no canonical name, such as an anonymous one, that second value is
     * null.
     */
    override fun logScreen(activity: Activity, screen: Class<*>) {
        firebase.setCurrentScreen(activity, screen.simpleName, screen.canonicalName)
    }

    override fun trackHoursEntryCreated() {
        logEvent("entry_created", "type" to "hours")
    }

    override fun trackCalendarViewOpenedByPress() {
        logEvent("calendar_opened", "type" to "press")
    }

    override fun trackCalendarViewOpenedBySwipe() {
        logEvent("calendar_opened", "type" to "swipe")
    }

    override fun trackEditEntryPressed() {
        logEvent("edit_entry_pressed")
    }

    override fun trackHoursEntryDeleted() {
        logEvent("entry_deleted", "type" to "hours")
    }

    override fun trackFeedbackDontNeedHelp() {
        logEvent("feedback_dont_need_help")
    }

    override fun trackSupportEmailClicked() {
        logEvent("support_email_clicked")
    }

    override fun trackTimesBreakCreated() {
        logEvent("entry_created", "type" to "times_break")
    }

    override fun trackTimesEntryDeleted() {
        logEvent("entry_deleted", "type" to "times")
    }

    override fun trackCreateEntryPressed() {
        logEvent("create_entry_pressed")
    }

    override fun trackEntryResumedFromNotification() {
        logEvent("entry_resumed", "source" to "notification")
    }

    override fun trackShowPersistentNotificationChanged(shown: Boolean) {
        // The Boolean reaches Firebase as the string "true" or "false" through logEvent.
        logEvent("show_persistent_notification_changed", "enabled" to shown)
    }

    override fun trackTimesEntryEdited() {
        logEvent("entry_edited", "type" to "times")
    }

    override fun trackTimesEntryCreated() {
        logEvent("entry_created", "type" to "times")
    }

    override fun trackOrganisationsRetrievalFailed(error: HttpError) {
        // When statusCode() returns null, the code is reported as "-1", so the parameter is never
        // missing. The value is already a string before it reaches logEvent.
        logEvent("organisations_retrieval_failed", "error_code" to (error.statusCode() ?: - 1).toString())
    }
}
