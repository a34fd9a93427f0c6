/*
 * Declares a stream of signals whose emissions carry only Unit.
 */
package com.solrorex.keeping.selection2

import io.reactivex.Observable

interface SignalProvider {
    val signals: Observable<Unit>
}
