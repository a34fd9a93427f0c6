/*
 * Implements MagicLinkContract on a layout with send, password and back buttons, a progress bar, a
 * logo and a description text. Button clicks are merged into one throttled action stream.
 * showLoading and hideLoading fade the progress bar and logo in opposite directions and toggle the
 * send and password buttons, while errors appear as long snackbars.
 */
package com.solrorex.keeping.ui.magiclink.magiclink

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_login_magiclink.view.*
import java.util.concurrent.TimeUnit

class MagicLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyle), MagicLinkContract {

    val emailAddress: EmailAddress? = null

    override fun clicks(): Observable<MagicLinkAction> {
        val sendClicks = sendButton.clicks().map(SendClickMapper)
        val passwordClicks = passwordButton.clicks().map(PasswordClickMapper)
        val backClicks = backButton.clicks().map(BackClickMapper)

        // throttleFirst applies to the merged stream, so after any click, clicks on all three
        // buttons are dropped for one second: send at 0 ms passes, back at 500 ms is dropped, and
        // password at 1200 ms passes.
        return Observable
            .merge(sendClicks, passwordClicks, backClicks)
            .throttleFirst(1, TimeUnit.SECONDS)
    }

    override fun showLoading() {
        // The back button stays enabled, so navigating back remains possible during a request.
        sendButton.isEnabled = false
        passwordButton.isEnabled = false
        progressBar.animate().alpha(1f)
        logoIV.animate().alpha(0f)
    }

    override fun showNetworkError() {
        Snackbar.make(this, StringIds.login_magiclink_networkerror, Snackbar.LENGTH_LONG).show()
    }

    override fun showUnknownError() {
        Snackbar.make(this, StringIds.login_magiclink_unknownerror, Snackbar.LENGTH_LONG).show()
    }

    override fun hideLoading() {
        sendButton.isEnabled = true
        passwordButton.isEnabled = true
        progressBar.animate().alpha(0f)
        logoIV.animate().alpha(1f)
    }

    override fun setEmailAddress(emailAddress: EmailAddress?) {
        if (emailAddress == null) {
            descriptionTV.text = null
            return
        }
        descriptionTV.text = SpannableString(
            resources.getString(
                StringIds.login_magiclink_description,
                emailAddress.value
            )
        ).apply {
            // indexOf finds the first match of the address in the formatted text. For an index of
            // 20 and a 13-character address, characters 20 to 32 turn bold. If the address is
            // absent, the text stays unstyled.
            val index = indexOf(emailAddress.value)
            if (index != -1) {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    index,
                    index + emailAddress.value.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
