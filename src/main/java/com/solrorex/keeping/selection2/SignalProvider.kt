package com.solrorex.keeping.selection2

import f.b.j_2

/**
 * Values carry no data; only the emission itself matters.
 */
interface SignalProvider {
    val signals: j_2<Unit>
}
