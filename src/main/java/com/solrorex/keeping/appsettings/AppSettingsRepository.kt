/*
 * Asynchronous read and write of settings. A fetch may complete empty, and callers must handle
 * that case.
 */
package com.solrorex.keeping.appsettings

import io.reactivex.Completable
import io.reactivex.Maybe

interface AppSettingsRepository {
  fun fetchSettings(): Maybe<AppSettings>
  fun storeSettings(appSettings: AppSettings): Completable
}
