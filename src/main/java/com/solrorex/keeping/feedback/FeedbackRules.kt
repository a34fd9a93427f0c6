/*
 * Decides whether to show the feedback prompt by mapping each info value from AppFeedbackService
 * through an ordered chain of checks. It returns true only when the user has not rated, has
 * dismissed fewer than two times, installed at least seven days ago, and has created at least 20
 * entries. The last entry must also be at most five seconds old, and the prompt must not have been
 * shown in the past seven days. nowProvider supplies the current time and defaults to
 * DateTime.now().
 */
package com.solrorex.keeping.feedback

import app.log.GlobalLogger
import io.reactivex.Observable
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Seconds

class FeedbackRules(
        appFeedbackInfoProvider: AppFeedbackService,
        private val nowProvider: () -> DateTime = { DateTime.now() }
) : AppFeedbackShownSource {

    // Shares the most recent info among all subscribers.
    private val appFeedbackInfo : Observable<AppFeedbackInfo> by lazy {
        appFeedbackInfoProvider.observeInfo()
                .replay(1)
                .refCount()
    }

    override fun observeShouldShowFeedback(): Observable<Boolean> {
        return appFeedbackInfo
                .map { checkFeedbackRules(it) }
    }

    private fun isInstalledLongEnough(info: AppFeedbackInfo): Boolean {
        // daysBetween counts whole days between local dates. For example, an install on the 1st
        // passes from the 8th onward.
        val diffInDays = Days.daysBetween(info.installDate, nowProvider().toLocalDate()).days
        return diffInDays >= 7
    }

    private fun isLastShownLongAgo(info: AppFeedbackInfo): Boolean {
        if(info.dateOfLastTimeShown == null) {
            return true
        }

        val diffInDays = Days.daysBetween(info.dateOfLastTimeShown, nowProvider().toLocalDate()).days
        return diffInDays >= 7
    }

    private fun isEntryJustCreated(info: AppFeedbackInfo): Boolean {
        if(info.dateTimeOfLastCreatedEntry == null) {
            return false
        }

        // Example: an entry at 10:00:00 checked at 10:00:05 gives 5 and passes, while at 10:00:06
        // it fails. A timestamp in the future gives a negative count and also passes.
        val diffInSeconds = Seconds.secondsBetween(info.dateTimeOfLastCreatedEntry, nowProvider()).seconds
        return diffInSeconds <= 5
    }

    // The checks run in order and return at the first one that fails, so only that reason is
    // logged.
    private fun checkFeedbackRules(info: AppFeedbackInfo): Boolean {
        if (info.hasRated) {
            GlobalLogger.current?.debug { "Not showing feedback: already rated." }
            return false
        }
        if (info.numberOfTimesDismissed >= 2) {
            GlobalLogger.current?.debug { "Not showing feedback: has dismissed ${info.numberOfTimesDismissed} times." }
            return false
        }
        if (!isInstalledLongEnough(info)) {
            GlobalLogger.current?.debug { "Not showing feedback: too early after install date: ${info.installDate}." }
            return false
        }
        if (info.numberOfEntriesCreatedInApp < 20) {
            GlobalLogger.current?.debug { "Not showing feedback: not enough entries created in app: ${info.numberOfEntriesCreatedInApp}." }
            return false
        }
        if(!isEntryJustCreated(info)) {
            GlobalLogger.current?.debug { "Not showing feedback: not within five seconds of last created entry: ${info.dateTimeOfLastCreatedEntry}." }
            return false
        }
        if(!isLastShownLongAgo(info)) {
            GlobalLogger.current?.debug { "Not showing feedback: last time shown was less than seven days ago: ${info.dateOfLastTimeShown}." }
            return false
        }

        return true
    }

}
