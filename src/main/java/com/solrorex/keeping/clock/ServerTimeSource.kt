/*
 * Contract shared by the interceptor and the chained wrappers that emit server times.
 */
package com.solrorex.keeping.clock

import io.reactivex.Observable

interface ServerTimeSource {
    fun serverTimes(): Observable<ServerTime>
}
