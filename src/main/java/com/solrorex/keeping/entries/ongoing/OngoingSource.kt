/*
 * Exposes a stream of optional ongoing or stopped entry states.
 */
package com.solrorex.keeping.entries.ongoing

import arrow.core.Option
import io.reactivex.Observable

interface OngoingSource {
    val ongoing: Observable<Option<OngoingState>>
}
