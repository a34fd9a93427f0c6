/*
 * Used where nothing needs attaching; it completes at once with a successful Unit result.
 */
package com.solrorex.keeping.attachment

import net.elrarix.Result

import io.reactivex.Single

object NoAttachment : Attachment {
    override fun execute(): Single<Result<Unit>> {
        return Single.just(Result.success(Unit))
    }
}
