package com.solrorex.keeping.resources.extensions

/**
 * The scales of the transform.
 */
data class Scales(
    val diffLeft: Float,
    val diffTop: Float,
    val scaleWidth: Float,
    val scaleHeight: Float
)
