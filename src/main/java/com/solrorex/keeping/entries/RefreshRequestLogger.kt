package com.solrorex.keeping.entries

import app.log.GlobalLogger
import f.b.t.b_2
import f.b.v.f_2

/**
 * The argument is ignored; every call logs the same fixed line.
 */
internal object RefreshRequestLogger : f_2<b_2> {
    override fun a(t: b_2) {
        GlobalLogger.current?.info { "Queue refresh requested." }
    }
}
