/*
 * Supplies a stream of date text for a toolbar subtitle.
 */
package com.solrorex.keeping.ui.editentry.toolbar

import io.reactivex.Observable

interface DateTextProvider {
    val dateText: Observable<String>
}
