// Stands in for the missing part of the Triad library (com.nhaarman.triad): the Application base and its provider interface.
package com.nhaarman.triad

import android.app.Application

interface ApplicationComponentProvider<ApplicationComponent> {

  val applicationComponent: ApplicationComponent
}

/** Owns the [Triad] and the application component, created on first use. */
abstract class TriadApplication<ApplicationComponent> : Application(), ApplicationComponentProvider<ApplicationComponent> {

  val triad = Triad()

  override val applicationComponent: ApplicationComponent by lazy { createApplicationComponent() }

  protected abstract fun createApplicationComponent(): ApplicationComponent
}
