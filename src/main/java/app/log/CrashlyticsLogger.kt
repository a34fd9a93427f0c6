/*
 * Records each message as a Crashlytics log line at the matching Android priority, then hands the
 * same call to the delegate. The tag comes from LoggerChain, which picks a stack frame by this
 * logger's depth in the chain. The log lambda runs here and may run again in the delegate.
 */
package app.log

import android.util.Log
import com.crashlytics.android.Crashlytics

class CrashlyticsLogger(
    crashlytics: Crashlytics,
    override val delegate: Logger,
) : Logger, LoggerChain {
    override fun info(log: () -> Any?) {
        Crashlytics.log(Log.INFO, tag, log()?.toString())
        delegate.info(log)
    }

    override fun verbose(log: () -> Any?) {
        Crashlytics.log(Log.VERBOSE, tag, log()?.toString())
        delegate.verbose(log)
    }

    override fun debug(log: () -> Any?) {
        Crashlytics.log(Log.DEBUG, tag, log()?.toString())
        delegate.debug(log)
    }

    override fun warn(e: Throwable?, log: () -> Any?) {
        Crashlytics.log(Log.WARN, tag, log()?.toString())
        delegate.warn(e, log)
    }

    override fun wtf(e: Throwable?, log: () -> Any?) : Nothing  {
        Crashlytics.log(Log.ASSERT, tag, log()?.toString())
        delegate.wtf(e, log)
    }

    override fun error(e: Throwable?, log: () -> Any?) {
        Crashlytics.log(Log.ERROR, tag, log()?.toString())
        // Only error sends the throwable to Crashlytics as a non-fatal exception.
        e?.let(Crashlytics::logException)
        delegate.error(e, log)
    }
}
