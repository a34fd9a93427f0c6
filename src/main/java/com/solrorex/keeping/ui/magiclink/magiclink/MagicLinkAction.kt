/*
 * The three user actions that MagicLinkPresenter dispatches on.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

enum class MagicLinkAction {
    SEND_MAGIC_LINK,
    USE_PASSWORD,
    GO_BACK
}
