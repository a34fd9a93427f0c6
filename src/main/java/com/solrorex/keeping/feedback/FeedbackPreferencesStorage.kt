/*
 * Stores feedback info in a private SharedPreferences file, with reads exposed as a Single and
 * writes as a Completable. Each one runs only when subscribed to, on the io scheduler. Reads and
 * writes lock on one shared object, so a read never sees a half-written edit. Missing keys fall
 * back to the matching field of DefaultAppFeedbackInfo.DEFAULT, and dates are saved with toString
 * and read back with parse.
 */
package com.solrorex.keeping.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Silences the lint warning about commit. Because writeInfo commits synchronously, save completes
 * only after the write has returned.
 */
@SuppressLint("ApplySharedPref")
class FeedbackPreferencesStorage(context: Context) : AppFeedbackRepository {

    private val lock = Object()

    /**
     * Being lazy, the file is first opened inside a read or write callable, and so on the io
     * thread. Its name is the package name followed by .app_feedback.
     */
    private val preferences by lazy { context.getSharedPreferences("${context.packageName}.app_feedback", Context.MODE_PRIVATE) }

    override fun observe(): Single<AppFeedbackInfo> {
        return Single.fromCallable { readInfo(preferences) }
                .subscribeOn(Schedulers.io())
    }

    override fun save(info: AppFeedbackInfo): Completable {
        return Completable.fromAction { writeInfo(preferences, info) }
                .subscribeOn(Schedulers.io())
    }

    private fun writeInfo(preferences: SharedPreferences, info: AppFeedbackInfo) {
        synchronized(lock) {
            val editor = preferences.edit()
            editor.putBoolean("has_rated_2", info.hasRated)
            editor.putInt("dismissal_count_2", info.numberOfTimesDismissed)
            editor.putString("install_date", info.installDate.toString())
            editor.putInt("number_of_entries_created", info.numberOfEntriesCreatedInApp)
            // A null date is stored as a null string, which readInfo reads back as missing and
            // replaces with the default.
            editor.putString("last_created_entry_date", info.dateTimeOfLastCreatedEntry?.toString())
            editor.putString("last_time_shown", info.dateOfLastTimeShown?.toString())
            editor.commit()
        }
    }

    private fun readInfo(preferences: SharedPreferences): AppFeedbackInfo {
        synchronized(lock) {
            val hasRated = preferences.getBoolean("has_rated_2", DefaultAppFeedbackInfo.DEFAULT.hasRated)
            val numberOfTimesDismissed = preferences.getInt("dismissal_count_2", DefaultAppFeedbackInfo.DEFAULT.numberOfTimesDismissed)
            // Parses the toString form written by writeInfo. A stored value that cannot be parsed
            // makes parse throw, which fails the Single returned by observe.
            val installDate = preferences.getString("install_date", null)?.let(LocalDate::parse) ?: DefaultAppFeedbackInfo.DEFAULT.installDate
            val numberOfEntriesCreated = preferences.getInt("number_of_entries_created", DefaultAppFeedbackInfo.DEFAULT.numberOfEntriesCreatedInApp)
            val lastCreatedEntryDate = preferences.getString("last_created_entry_date", null)?.let(DateTime::parse) ?: DefaultAppFeedbackInfo.DEFAULT.dateTimeOfLastCreatedEntry
            val lastShownDate = preferences.getString("last_time_shown", null)?.let(LocalDate::parse) ?: DefaultAppFeedbackInfo.DEFAULT.dateOfLastTimeShown

            return AppFeedbackInfo(
                    hasRated,
                    numberOfTimesDismissed,
                    installDate,
                    numberOfEntriesCreated,
                    lastCreatedEntryDate,
                    lastShownDate
            )
        }
    }

}
