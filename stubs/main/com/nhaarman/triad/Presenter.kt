// Stands in for the missing part of the Triad library (com.nhaarman.triad): the Presenter interface.
package com.nhaarman.triad

/** Controls a [Container] while the container is attached to a window. */
interface Presenter<C : Container> {

  /** [container] is shown: this presenter takes control of it. */
  fun acquire(container: C)

  /** [container] is gone: this presenter lets go of it. */
  fun release(container: C)
}
