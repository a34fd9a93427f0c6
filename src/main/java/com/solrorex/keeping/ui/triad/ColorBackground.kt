/*
 * Background given by a color resource id, resolved when attached.
 */
package com.solrorex.keeping.ui.triad

data class ColorBackground(val colorResource: Int) : Background()
