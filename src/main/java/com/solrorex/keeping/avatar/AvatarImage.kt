/*
 * Models an avatar image as either a URL string or no image.
 */
package com.solrorex.keeping.avatar

sealed class AvatarImage {

    data class ImageUrl(val value: String) : AvatarImage()

    object NoImage : AvatarImage()
}
