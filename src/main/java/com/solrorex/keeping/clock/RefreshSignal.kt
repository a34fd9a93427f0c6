/*
 * Exposes a stream of Unit ticks that carry timing only, no data.
 */
package com.solrorex.keeping.clock

import io.reactivex.Observable

interface RefreshSignal {
    fun ticks(): Observable<Unit>
}
