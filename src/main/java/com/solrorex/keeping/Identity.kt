package com.solrorex.keeping

/**
 * Returns its argument unchanged, usable as ::identity where a mapping function is expected.
 */
fun <T> identity(o: T): T {
    return o
}
