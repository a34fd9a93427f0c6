/*
 * Bundles the settings store and triad that AppSettingsScreen passes to its presenters.
 */
package com.solrorex.keeping.ui.appsettings

import com.solrorex.keeping.appsettings.AppSettingsStore
import com.nhaarman.triad.Triad

class AppSettingsComponent(
  val appSettingsInteractor: AppSettingsStore,
  val triad: Triad
)
