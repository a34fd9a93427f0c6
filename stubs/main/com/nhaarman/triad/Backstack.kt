// Stands in for the missing part of the Triad library (com.nhaarman.triad): the Backstack of screens.
package com.nhaarman.triad

/**
 * The screens, bottom first. Each entry keeps the animator it was entered with, which also runs
 * backward when the screen is left by going back.
 */
class Backstack internal constructor(internal val entries: List<Entry>) : Iterable<Screen<*>> {

  internal class Entry(val screen: Screen<*>, val animator: TransitionAnimator?)

  val size: Int get() = entries.size

  internal val top: Entry? get() = entries.lastOrNull()

  override fun iterator(): Iterator<Screen<*>> = entries.map { it.screen }.iterator()

  companion object {

    fun single(screen: Screen<*>, animator: TransitionAnimator? = null) =
      Backstack(listOf(Entry(screen, animator)))

    fun of(vararg screens: Screen<*>) = Backstack(screens.map { Entry(it, null) })
  }
}

/** A backstack of this screen alone, shown with [animator]. */
infix fun Screen<*>.with(animator: TransitionAnimator): Backstack = Backstack.single(this, animator)
