/*
 * Returns the success value, and calls default only for a Failure.
 */
package net.elrarix

fun <R> Result<R>.getOrElse(default: () -> R): R =
        when (this) {
            is Result.Success -> value
            else -> default()
        }
