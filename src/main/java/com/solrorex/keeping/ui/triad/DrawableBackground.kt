/*
 * Background given by a drawable resource id, loaded from the activity.
 */
package com.solrorex.keeping.ui.triad

data class DrawableBackground(val drawableResource: Int) : Background()
