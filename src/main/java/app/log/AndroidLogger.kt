/*
 * Sends messages to Android's Log, tagged with the calling class. Verbose and debug output is
 * dropped, and wtf logs the message and then always throws through the shared default.
 */
package app.log

import android.util.Log
import app.log.util.CallerTag

class AndroidLogger : Logger {
    /**
     * Verbose and debug never call the lambda, so their message text is never built.
     */
    override fun verbose(log: () -> Any?) {}
    override fun debug(log: () -> Any?) {}

    override fun wtf(e: Throwable?, log: () -> Any?): Nothing {
        Log.wtf(CallerTag.callerTag(), log().toString(), e)
        Logger.LoggerDefaults.wtf(this, e, log)
    }

    override fun info(log: () -> Any?) {
        Log.i(CallerTag.callerTag(), log().toString())
    }

    override fun error(e: Throwable?, log: () -> Any?) {
        e?.let { Log.e(CallerTag.callerTag(), log().toString(), it) }
            ?: Log.e(CallerTag.callerTag(), log().toString())
    }

    override fun warn(e: Throwable?, log: () -> Any?) {
        e?.let { Log.w(CallerTag.callerTag(), log().toString(), it) }
            ?: Log.w(CallerTag.callerTag(), log().toString())
    }
}
