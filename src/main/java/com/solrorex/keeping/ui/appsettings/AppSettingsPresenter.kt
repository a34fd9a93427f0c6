/*
 * Keeps the settings view in step with the stored settings and saves switch changes back. On
 * attach, one subscription pushes each emitted settings value into the container. Another pairs
 * each switch change with the latest settings, tracks it and saves a copy. Both subscriptions live
 * in disposables, which onDetach() clears.
 */
package com.solrorex.keeping.ui.appsettings

import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.appsettings.AppSettings
import com.solrorex.keeping.appsettings.AppSettingsStore
import com.nhaarman.triad.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class AppSettingsPresenter(private val appSettingsInteractor: AppSettingsStore) : BasePresenter<AppSettingsContainer>() {
  private val disposables = CompositeDisposable()

  override fun onDetach() {
    disposables.clear()
  }

  override fun onAttach(container: AppSettingsContainer) {
    disposables.add(
      appSettingsInteractor.observeSettings()
        .subscribe { settings ->
          this.container?.appSettings = settings
        }
    )

    // Each switch change is logged and saved on top of the latest settings.
    disposables.add(
      container.ongoingNotificationChanges()
        .withLatestFrom(appSettingsInteractor.observeSettings(), AppSettingsCombiner)
        .switchMap { (enabled, settings) ->
          NavigatorHolder.navigator?.trackShowPersistentNotificationChanged(enabled)
          // switchMap drops a pending save when a newer toggle arrives. withLatestFrom ignores
          // toggles until observeSettings has emitted at least once.
          appSettingsInteractor.saveSettings(settings.copy(showOngoingNotification = enabled)).toObservable<Unit>()
        }
        .subscribe()
    )
  }

  private object AppSettingsCombiner : BiFunction<Boolean, AppSettings, Pair<Boolean, AppSettings>> {
    override fun apply(enabled: Boolean, settings: AppSettings): Pair<Boolean, AppSettings> {
      return enabled to settings
    }
  }
}
