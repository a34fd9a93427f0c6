/*
 * Exposes streams of avatar initials and avatar image for subscribers.
 */
package com.solrorex.keeping.avatar

import io.reactivex.Observable

interface AvatarProvider {

    fun observeInitials(): Observable<AvatarInitials>

    fun observeImage(): Observable<AvatarImage>
}
