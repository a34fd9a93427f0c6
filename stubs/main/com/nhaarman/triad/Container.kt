// Stands in for the missing part of the Triad library (com.nhaarman.triad): the Container marker.
package com.nhaarman.triad

/** A view (or a view contract) that a [Presenter] controls. */
interface Container
