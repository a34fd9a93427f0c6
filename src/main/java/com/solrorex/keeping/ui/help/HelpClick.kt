/*
 * Which help link the user clicked: support page, email or Twitter.
 */
package com.solrorex.keeping.ui.help

enum class HelpClick {
    SUPPORT_PAGE,
    SUPPORT_EMAIL,
    SUPPORT_TWITTER
}
