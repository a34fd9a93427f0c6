package com.nhaarman.triad

open class BasePresenter<C : Container> : Presenter<C> {

  var container: C? = null
    private set

  override fun acquire(container: C) {
    // Rebinding the same container is a no-op, so onAttach does not repeat.
    if (container == this.container) {
      return
    }

    // A different container replaces the old one, and onDetach runs before onAttach.
    if (this.container != null) {
      onDetach()
    }

    this.container = container
    onAttach(container)
  }

  override fun release(container: C) {
    // A container other than the current one is ignored.
    if (this.container != container) {
      return
    }

    this.container = null
    onDetach()
  }

  /**
   * Will be called when this Presenter is attached to [container].
   * @param container The container this Presenter is now attached to.
   */
  open fun onAttach(container: C) {}

  /** Will be called when this Presenter is detached from its container.  */
  open fun onDetach() {}
}
