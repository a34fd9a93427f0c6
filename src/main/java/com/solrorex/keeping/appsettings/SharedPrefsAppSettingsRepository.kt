/*
 * Persists settings in a private SharedPreferences file named after the package. Reads and
 * synchronous commits both run on the IO scheduler. A missing key falls back to
 * AppSettings.default, so fetchSettings emits a value and never completes empty.
 */
package com.solrorex.keeping.appsettings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

/**
 * The lint warning is suppressed because commit is used instead of apply. It blocks on the IO
 * thread, so the Completable finishes only once the write is done.
 */
@SuppressLint("ApplySharedPref")
internal class SharedPrefsAppSettingsRepository(
  private val context: Context
) : AppSettingsRepository {

  /**
   * Lazy, so the file is first opened inside fetch or store, which are subscribed on the IO
   * scheduler.
   */
  private val preferences by lazy {
    context.getSharedPreferences("${context.packageName}.app_settings", Context.MODE_PRIVATE)
  }

  override fun fetchSettings(): Maybe<AppSettings> = Maybe
    .fromCallable {
      val showOngoingNotification = preferences.readShowOngoingNotification()

      AppSettings(
        showOngoingNotification
      )
    }
    .subscribeOn(Schedulers.io())

  override fun storeSettings(appSettings: AppSettings): Completable = Completable
    .fromAction {
      preferences.putShowOngoingNotification(appSettings.showOngoingNotification)
    }
    .subscribeOn(Schedulers.io())

  private fun SharedPreferences.readShowOngoingNotification(): Boolean {
    return getBoolean(
      KEY_SHOW_ONGOING_NOTIFICATION,
      AppSettings.default.showOngoingNotification
    )
  }

  private fun SharedPreferences.putShowOngoingNotification(
    showOngoingNotification: Boolean
  ) {
    edit()
      .putBoolean(KEY_SHOW_ONGOING_NOTIFICATION, showOngoingNotification)
      .commit()
  }

  private companion object {
    const val KEY_SHOW_ONGOING_NOTIFICATION = "show_ongoing_notification"
  }
}
