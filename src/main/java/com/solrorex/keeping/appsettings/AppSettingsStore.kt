/*
 * Exposes the settings as a stream, together with a save operation. create wires the default store
 * to a repository backed by shared preferences for the given context.
 */
package com.solrorex.keeping.appsettings

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable

interface AppSettingsStore {
  fun observeSettings(): Observable<AppSettings>
  fun saveSettings(appSettings: AppSettings): Completable

  companion object {
    fun create(context: Context): AppSettingsStore {
      return DefaultAppSettingsStore(
        appSettingsRepository = SharedPrefsAppSettingsRepository(
          context = context
        )
      )
    }
  }
}
