/*
 * Shows the app's timesheet notifications on the device by listening to a single stream and
 * posting one notification per event. The constructor registers three channels on API 26 and
 * later. After that, subscribeToNotifications routes each event by its type. A running entry gets
 * a persistent notification with a stop button. A finished entry gets a quiet notification with a
 * resume button. An alert gets a dismissable notification with expandable text. A clear event
 * removes a notification by its id. Every notification opens the screen for its date through the
 * intent factory. Only one subscription is held at a time.
 */
package com.solrorex.keeping.appnotifications

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_CANCEL_CURRENT
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.log.GlobalLogger
import com.solrorex.keeping.R
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.safe
import io.reactivex.disposables.Disposable
import org.joda.time.LocalDate

class OngoingEntryNotifier(
    private val context: Context,
    private val appNotificationsInteractor: NotificationsSource,
    private val notificationManager: NotificationManager,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val notificationIntentProvider: NotificationIntentFactory,
) {

    /**
     * These ids link each posted notification to the channel created in init; a builder given an
     * unregistered id has no channel on API 26 and later.
     */
    private val ongoingChannelId: String = "ongoing"
    private val stoppedChannelId: String = "stopped"
    private val alertChannelId: String = "alert"

    /**
     * Holds the current listener so that a later subscribe call can dispose of it first.
     */
    private var subscription: Disposable? = null

    /**
     * Channels exist only from API 26 (O) on. On older versions the channel id passed to the
     * builder has no effect.
     */
    init {
        if (SDK_INT >= O) {
            createOngoingChannel()
            createStoppedChannel()
            createAlertChannel()
        }
    }

    fun subscribeToNotifications() {
        // Calling this again replaces the earlier subscription through setSubscription, so events
        // are never handled twice.
        setSubscription(appNotificationsInteractor.getNotifications().subscribe { appNotification ->
            GlobalLogger.current?.debug { "App notification: $appNotification" }

            // Each event type maps to one action. A clear event cancels the notification posted
            // earlier under the same id, which is the only way this class removes a persistent
            // ongoing notification.
            when (appNotification) {
                is OngoingEntryNotification -> showOngoingNotification(appNotification)
                is StoppedEntryNotification -> showStoppedNotification(appNotification)
                is ClearOngoingEntryNotification -> {
                    cancelNotification(id = appNotification.notificationId)
                }
                is AlertNotification -> showAlertNotification(appNotification)
            }.safe
        })
    }

    @ColorInt
    private fun getColor(context: Context, @ColorRes colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    /**
     * Create and register a notification channel.
     */
    private fun createChannel(
        channelId: String,
        @StringRes name: Int,
        @StringRes description: Int,
        importance: Int,
        showBadge: Boolean,
        vis: Int,
    ) {
        // Name and description come from string resources, so they follow the device language at
        // the time the channel is registered.
        val channel = NotificationChannel(channelId, context.getString(name), importance).apply {
            this.description = context.getString(description)
            setShowBadge(showBadge)
            lockscreenVisibility = vis
        }

        // If this id is already registered, the system keeps the choices the user made for that
        // channel, so changing importance here does not alter an existing channel.
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Create channel for alerts
     */
    private fun createAlertChannel() {
        // Maximum importance lets alerts appear as heads-up notifications. Private visibility
        // hides their content on a secure lock screen.
        createChannel(
            channelId = alertChannelId,
            name = R.string.notificationcategory_alert_name,
            description = R.string.notificationcategory_alert_description,
            importance = NotificationManager.IMPORTANCE_MAX,
            showBadge = true,
            vis = NotificationCompat.VISIBILITY_PRIVATE,
        )
    }

    /**
     * Create the [ongoingChannelId] channel
     */
    @TargetApi(O)
    private fun createOngoingChannel() {
        // Low importance shows the running entry without sound.
        createChannel(
            channelId = ongoingChannelId,
            name = R.string.notificationcategory_ongoing_name,
            description = R.string.notificationcategory_ongoing_description,
            importance = NotificationManager.IMPORTANCE_LOW,
            showBadge = true,
            vis = NotificationCompat.VISIBILITY_PRIVATE,
        )
    }

    /**
     * Create the [stoppedChannelId] channel
     */
    @TargetApi(O)
    private fun createStoppedChannel() {
        // Minimum importance keeps finished entries out of the status bar, and no badge is shown
        // for them.
        createChannel(
            channelId = stoppedChannelId,
            name = R.string.notificationcategory_stopped_name,
            description = R.string.notificationcategory_stopped_description,
            importance = NotificationManager.IMPORTANCE_MIN,
            showBadge = false,
            vis = NotificationCompat.VISIBILITY_PRIVATE,
        )
    }

    /**
     * The old subscription is disposed before the new one is stored, so at most one listener is
     * active.
     */
    private fun setSubscription(newSubscription: Disposable?) {
        subscription?.dispose()
        subscription = newSubscription
    }

    /**
     * Update or create a persistent notification showing the current running entry.
     *
     * @param ongoingNotification Object containing details to show to user.
     */
    private fun showOngoingNotification(ongoingNotification: OngoingEntryNotification) {
        // Posting again under the same notificationId updates the existing notification in place
        // rather than adding another one.
        val builder = NotificationCompat.Builder(context, ongoingChannelId)

        with(builder) {
            setSmallIcon(R.drawable.ic_notification)
            // The user cannot swipe this notification away; it stays until a clear event with the
            // same id arrives.
            setOngoing(true)
            setColor(getColor(context, R.color.colorPrimary))

            // Tapping the notification opens the date of the entry's day.
            setContentIntentForDate(ongoingNotification.entry.date)

            // The stop intent carries organisation, user and day, so the service can act on this
            // entry alone.
            addStopAction(
                organisationId = ongoingNotification.organisationId,
                userId = ongoingNotification.userId,
                day = ongoingNotification.entry
            )

            setContentTitle(ongoingNotification.title)
            // When there is no description, a fixed resource string is shown instead.
            setContentText(
                ongoingNotification.description
                    ?: context.getString(R.string.notification_active_nodescription)
            )

            // The start time is shown as the timestamp only when it is known; when it is null, no
            // time is set here.
            if (ongoingNotification.startTimeMillis != null) {
                setWhen(ongoingNotification.startTimeMillis)
                setShowWhen(true)
            }
        }

        val notification = builder.build()
        notificationManagerCompat.notify(ongoingNotification.notificationId, notification)
    }

    /**
     * Show a notification to the user indicating the last finished entry, which may be resumed
     * at will.
     *
     * @param stoppedNotification Object containing details to show the user.
     */
    private fun showStoppedNotification(stoppedNotification: StoppedEntryNotification) {
        // This notification is not marked ongoing, so the user can dismiss it.
        val builder = NotificationCompat.Builder(context, stoppedChannelId)

        with(builder) {
            setSmallIcon(R.drawable.ic_notification)

            setContentIntentForDate(stoppedNotification.entry.date)

            addResumeAction(
                organisationId = stoppedNotification.organisationId,
                userId = stoppedNotification.userId,
                day = stoppedNotification.entry
            )
            setContentTitle(stoppedNotification.title)
            setContentText(
                stoppedNotification.description
                    ?: context.getString(R.string.notification_resume_nodescription)
            )
            // The timestamp shows when the entry ended, not when it started.
            setWhen(stoppedNotification.endTimeMillis)
            setShowWhen(true)
        }

        val notification = builder.build()
        // The notification is posted under the event's own id field; if that matches an ongoing
        // notification's id, this replaces that notification.
        notificationManagerCompat.notify(stoppedNotification.id, notification)
    }

    private fun showAlertNotification(alert: AlertNotification) {
        // Alerts carry their own id, so a repeated alert with the same id updates the earlier one.
        val builder = NotificationCompat.Builder(context, alertChannelId)

        with(builder) {
            setSmallIcon(R.drawable.ic_notification)
            setColor(getColor(context, R.color.warning))
            // Tapping the alert dismisses it.
            setAutoCancel(true)
            // BigTextStyle shows the full text when the notification is expanded; setContentText
            // below supplies the one-line collapsed form.
            setStyle(NotificationCompat.BigTextStyle().bigText(alert.contentText))
            setContentTitle(alert.contentTitle)
            setContentText(alert.contentText)
            // Alerts carry no event time, so the time the alert is posted is shown.
            setWhen(System.currentTimeMillis())
            setShowWhen(true)

            // The alert's date is converted to a LocalDate so it can use the same date-based
            // content intent as the entry notifications.
            setContentIntentForDate(alert.date.toLocalDate())
        }

        val notification = builder.build()
        notificationManagerCompat.notify(alert.notificationId, notification)
    }

    /**
     * Wraps the factory's PendingIntent for a date and returns the builder, so it can be chained
     * like the builder's own setters.
     */
    private fun NotificationCompat.Builder.setContentIntentForDate(
        date: LocalDate
    ): NotificationCompat.Builder {
        return setContentIntent(
            notificationIntentProvider.createPendingIntent(
                date = date
            )
        )
    }

    /**
     * Add a resume action to this builder. When the user clicks this action, it will attempt to resume
     * the previous entry.
     *
     * @param organisationId Id of organisation for which the day was created.
     * @param userId Id of user for which the day was created.
     * @param day [TimesheetDay] for which to resume an entry.
     * @return The same [NotificationCompat.Builder]
     */
    private fun NotificationCompat.Builder.addResumeAction(
        organisationId: Int,
        userId: Int,
        day: TimesheetDay
    ): NotificationCompat.Builder {
        // The intent targets ResumeEntryService, with the ids and day that the service needs.
        val intent = ResumeEntryService.createIntent(context, organisationId, userId, day)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches
        // this intent. If intents differ only in extras, the button on an older notification stops
        // working and only the latest one works. FLAG_IMMUTABLE is required on newer Android
        // versions.
        val resumePendingIntent =
            PendingIntent.getService(context, 0, intent, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)
        val action = context.getText(R.string.notification_action_resume)

        return addAction(
            R.drawable.ic_resume,
            action,
            resumePendingIntent
        )
    }

    /**
     * Add a stop action to this builder. When the user clicks this action, it will attempt to stop
     * the currently running entry.
     *
     * @param organisationId Id of organisation for which the ongoing tracker was started.
     * @param userId Id of user for which the ongoing tracker was started.
     * @param day [TimesheetDay] to stop
     * @return The same [NotificationCompat.Builder]
     */
    private fun NotificationCompat.Builder.addStopAction(
        organisationId: Int,
        userId: Int,
        day: TimesheetDay
    ): NotificationCompat.Builder {
        // The intent targets StopEntryService with the organisation, user and day of the running
        // entry.
        val intent = StopEntryService.createIntent(context, organisationId, userId, day)
        // This uses the same request code and flags as the resume action. The stop and resume
        // intents target different services, so creating one never cancels the other.
        val stopPendingIntent =
            PendingIntent.getService(context, 0, intent, FLAG_CANCEL_CURRENT or FLAG_IMMUTABLE)
        val action = context.getText(R.string.notification_action_stop)

        return addAction(
            R.drawable.ic_stop,
            action,
            stopPendingIntent
        )
    }

    /**
     * Cancels through the framework NotificationManager; an id with nothing posted under it leaves
     * the display unchanged.
     */
    private fun cancelNotification(id: Int) {
        GlobalLogger.current?.verbose { "Clearing notification." }
        notificationManager.cancel(id)
    }
}
