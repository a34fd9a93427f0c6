package com.nhaarman.triad

abstract class KScreen<ApplicationComponent> : Screen<ApplicationComponent>() {

  final override fun layoutId(): Int {
    return layoutId
  }

  abstract val layoutId: Int

  /**
   * This is final, so subclasses receive applicationComponent as the receiver instead of reading
   * it.
   */
  final override fun createPresenter(id: Int): Presenter<*> {
    return applicationComponent.createPresenter(id)
  }

  abstract fun ApplicationComponent.createPresenter(id: Int): Presenter<*>
}
