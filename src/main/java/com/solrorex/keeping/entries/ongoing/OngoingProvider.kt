/*
 * Exposes a stream of optional ongoing or stopped entry states.
 */
package com.solrorex.keeping.entries.ongoing

import arrow.core.Option
import io.reactivex.Observable

interface OngoingProvider {
    val ongoing: Observable<Option<OngoingState>>
}
