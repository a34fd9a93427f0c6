/*
 * Supplies a stream of optional alert messages, where an empty value means none.
 */
package com.solrorex.keeping.ui.editentry.entryalert

import arrow.core.Option
import io.reactivex.Observable

interface EntryAlertProvider {
    val entryAlert2: Observable<Option<AlertMessage>>
}
