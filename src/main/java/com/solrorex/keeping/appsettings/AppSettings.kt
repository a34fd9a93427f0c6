/*
 * Holds the app's settings, with a lazily built default in which the ongoing notification is
 * shown.
 */
package com.solrorex.keeping.appsettings

data class AppSettings(
  val showOngoingNotification: Boolean
) {
  companion object {
    val default: AppSettings
      get() = defaultHolder.value

    private val defaultHolder = lazy {
      AppSettings(
        showOngoingNotification = true
      )
    }
  }
}
