package com.solrorex.keeping.attachment

import net.elrarix.d_2

import io.reactivex.Single

/**
 * The implementation is chosen by AttachmentFactory.createAttachment.
 */
interface Attachment {
    fun execute(): Single<d_2<Unit>>
}
