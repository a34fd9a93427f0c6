/*
 * Root of the closed set of window background kinds.
 */
package com.solrorex.keeping.ui.triad

sealed class Background
