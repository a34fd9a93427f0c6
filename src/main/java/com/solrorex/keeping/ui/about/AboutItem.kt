/*
 * Lists the about-screen entries that the view emits and the presenter dispatches on.
 */
package com.solrorex.keeping.ui.about

enum class AboutItem {
    Libraries,
    Privacy,
}
