/*
 * Logs an info line each time a timesheet refresh request is subscribed.
 */
package com.solrorex.keeping.entries

import app.log.GlobalLogger
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object RefreshRequestLogger : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        GlobalLogger.current?.info { "Queue refresh requested." }
    }
}
