/*
 * Routes incoming push data maps to one of two parsers and republishes each parsed notification on
 * one shared stream. The broadcast flag wins over the notification key, and messages with neither
 * are only logged.
 */
package com.solrorex.keeping.pushnotifications

import app.log.GlobalLogger
import io.reactivex.subjects.PublishSubject

class PushNotificationDispatcher(
    private val broadcastNotificationParser: PushMessageParser,
    private val alertNotificationParser: NotificationMessageParser
) : PushNotificationsProvider {

    /**
     * A PublishSubject replays nothing, so subscribers see only notifications handled after they
     * subscribe.
     */
    override val notifications: PublishSubject<PushNotification> = PublishSubject.create<PushNotification>()

    fun handleMessage(data: Map<String, String>) {
        GlobalLogger.current?.verbose {
            "New push message: broadcast=${data["broadcast"]}, has notification:${data["notification"] != null}"
        }
        if (data["broadcast"] == "true") {
            // A null parse result is dropped rather than emitted; a map with broadcast "true" and
            // a notification key still goes to this parser.
            broadcastNotificationParser.parse(data)?.let(notifications::onNext)
        } else if (data["notification"] != null){
            alertNotificationParser.parse(data)?.let(notifications::onNext)
        } else {
            GlobalLogger.current?.warn(null) {
                "Unknown push message:  $data"
            }
        }
    }

}
