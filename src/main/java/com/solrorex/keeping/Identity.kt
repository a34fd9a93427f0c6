package com.solrorex.keeping

/**
 * Returns its argument unchanged, usable as ::identity where a mapping function is expected.
 */
fun <T> identity(o: T): T {
    return o
}

/**
 * Postfix [identity]: `when (x) { … }.safe` makes the when an expression, so it must cover every case.
 */
val <T> T.safe: T get() = identity(this)
