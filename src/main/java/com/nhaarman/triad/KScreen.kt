package com.nhaarman.triad

abstract class KScreen<ApplicationComponent> : Screen<ApplicationComponent>() {

  final override fun layoutId(): Int {
    return layoutResId()
  }

  abstract fun layoutResId(): Int

  /**
   * This is final, so subclasses receive applicationComponent as an argument instead of reading
   * it.
   */
  final override fun createPresenter(id: Int): Presenter<*> {
    return createPresenter(applicationComponent, id)
  }

  abstract fun createPresenter(component: ApplicationComponent, id: Int): Presenter<*>
}
