/*
 * Contract for an operation that runs later and reports its outcome as a Result.
 */
package com.solrorex.keeping.attachment

import net.elrarix.Result

import io.reactivex.Single

interface Attachment {
    fun execute(): Single<Result<Unit>>
}
