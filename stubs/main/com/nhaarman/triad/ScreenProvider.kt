// Stands in for the missing part of the Triad library (com.nhaarman.triad): the ScreenProvider interface.
package com.nhaarman.triad

/** Gives the screen currently shown; the activity implements it so views find their presenters. */
interface ScreenProvider<ApplicationComponent> {

  fun screen(): Screen<ApplicationComponent>
}
