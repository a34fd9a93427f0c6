/*
 * Derives avatar initials and image from the current organisation's user, falling back to the
 * stored user account when the organisation value is null. Each stream is built lazily on first
 * request from mapOrganisation, switches to mapUser per emission when needed, is then converted to
 * the sealed avatar types and is shared between subscribers.
 */
package com.solrorex.keeping.avatar

import arrow.core.None
import arrow.core.Option
import arrow.core.toOption
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.useraccount.UserAccount
import com.solrorex.keeping.useraccount.UserAccountStore
import io.reactivex.Observable
import net.elrarix.Result

/**
 * User avatar provider allows you to retrieve user initials or an image.
 *
 */
class UserAvatarProvider(
    private val userAccountProvider: UserAccountStore,
    private val organisationInteractor: CurrentOrganisationProvider2
) : AvatarProvider {

    // Organisation values take precedence; the user account is the fallback.
    private val avatarInitials by lazy {
        // A non-null organisation value is emitted directly, while null starts a user account load
        // whose failure yields NoInitials. replay(1).refCount() shares one upstream and gives late
        // subscribers the latest value.
        mapOrganisation { it.initials }
            .flatMap { initials -> initials.orNull()?.let { Observable.just(it.toOption()) } ?: mapUser { it.initials } }
            .map { it.orNull()?.let { AvatarInitials.Initials(it) } ?: AvatarInitials.NoInitials }
            .replay(1)
            .refCount()
    }

    /**
     * Same chain as the initials, using the organisation image URL and the account avatar URL.
     */
    private val avatarImage by lazy {
        mapOrganisation { it.imageUrl }
            .flatMap { avatarUrl -> avatarUrl.orNull()?.let { Observable.just(it.toOption()) } ?: mapUser { it.avatarUrl } }
            .map { it.orNull()?.let { AvatarImage.ImageUrl(it) } ?: AvatarImage.NoImage }
            .replay(1)
            .refCount()
    }

    /**
     * Any Result other than Success becomes None, so a failed load shows up as a missing value
     * rather than an error.
     */
    private fun <T> mapUser(mapper: (UserAccount) -> T): Observable<Option<T>> {
        return userAccountProvider.loadUserAccount().map {
            when (it) {
                is Result.Success -> mapper(it.value).toOption()
                else -> None
            }
        }
    }

    private fun <T> mapOrganisation(mapper: (User) -> T): Observable<Option<T>> {
        return organisationInteractor
            .observeCurrentOrganisation()
            .map { organisation -> mapper(organisation.user).toOption() }
    }

    override fun observeInitials(): Observable<AvatarInitials> = avatarInitials

    override fun observeImage(): Observable<AvatarImage> = avatarImage
}
