/*
 * Holds the process-wide logger; assigning one logs its class through it.
 */
package app.log

object GlobalLogger {
    var current: Logger? = null
        set(value) {
            field = value
            value?.info { "Using ${value::class.java}" }
        }
}
