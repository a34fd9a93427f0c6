/*
 * Combines one repository read with in-memory pushes of successful saves, so observers get the
 * current settings and then every later change. A save writes through the repository first, and
 * its value reaches the subject only after the write completes, on the main thread.
 */
package com.solrorex.keeping.appsettings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

internal class DefaultAppSettingsStore(
  private val appSettingsRepository: AppSettingsRepository
) : AppSettingsStore {
  /**
   * A PublishSubject keeps no history, so a save made before a stream is connected is not pushed;
   * the deferred fetch reads it from storage instead.
   */
  private val settingsSubject = PublishSubject.create<AppSettings>()

  override fun observeSettings(): Observable<AppSettings> {
    // Stored settings (or the defaults) first, followed by every saved update.
    return Observable
      .defer {
        // Deferred so the repository is read when the stream connects. Each observeSettings call
        // builds its own replayed stream and so runs its own fetch.
        appSettingsRepository
          .fetchSettings()
          .defaultIfEmpty(AppSettings.default)
          .toObservable()
          .observeOn(AndroidSchedulers.mainThread())
      }
      .mergeWith(settingsSubject)
      .replay(1)
      .autoConnect()
  }

  override fun saveSettings(appSettings: AppSettings): Completable {
    return appSettingsRepository
      .storeSettings(appSettings)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnComplete { settingsSubject.onNext(appSettings) }
  }
}
