/*
 * Lets a container have its presenter assigned or cleared from outside.
 */
package com.nhaarman.triad

interface AdapterContainer : Container {

  fun setPresenter(presenter: Presenter<*>?)
}
