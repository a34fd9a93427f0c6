/*
 * Wraps every value emitted by an Rx Single in Result.success.
 */
package net.elrarix

import io.reactivex.functions.Function

internal object ResultMapper : Function<Any, Result<Any>> {
    override fun apply(o: Any): Result<Any> {
        return Result.success(o)
    }
}
