/*
 * Defines six logging levels that build their messages lazily, where wtf never returns.
 */
package app.log

interface Logger {
    fun info(log: () -> Any?)
    fun warn(e: Throwable?, log: () -> Any?)
    fun verbose(log: () -> Any?)
    fun wtf(e: Throwable?, log: () -> Any?): Nothing
    fun debug(log: () -> Any?)
    fun error(e: Throwable?, log: () -> Any?)

    object LoggerDefaults {
        // LoggerDefaults.wtf gives implementations a shared way to throw.
        fun wtf(logger: Logger, e: Throwable?, log: () -> Any?): Nothing {
            if (e != null) {
                // A given throwable is rethrown unchanged, and the message is not evaluated.
                throw e
            } else {
                IllegalStateException("WTF error: ${log()}").let { error ->
                    error.stackTrace = error.stackTrace.sliceArray(2 until error.stackTrace.size)
                    throw error
                }
            }
        }
    }
}
