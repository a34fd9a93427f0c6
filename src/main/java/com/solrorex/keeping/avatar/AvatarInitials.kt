/*
 * Models avatar initials as either an initials string or no initials.
 */
package com.solrorex.keeping.avatar

sealed class AvatarInitials {

    data class Initials(val value: String) : AvatarInitials()

    object NoInitials : AvatarInitials()
}
