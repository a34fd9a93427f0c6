package com.solrorex.keeping.attachment

import net.elrarix.d_2

import io.reactivex.Single

object NoAttachment : Attachment {
    /**
     * Does no work. Used for team members and when no ids are given.
     */
    override fun execute(): Single<d_2<Unit>> {
        return Single.just(d_2.a(Unit))
    }
}
