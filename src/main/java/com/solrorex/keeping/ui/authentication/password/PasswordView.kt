/*
 * Shows the password step of login and turns user input into PasswordEvent streams for a
 * presenter. Setting emailAddress rewrites the hint with the address in bold. A text watcher
 * enables the login button only while the field has text. buttonClicks merges the keyboard Done
 * action, the login button and the back button into one throttled stream and hides the keyboard on
 * each event. showProgress and hideProgress lock or unlock input and fade the progress bar and
 * logo, while the error methods replace the hint text and colour.
 */
package com.solrorex.keeping.ui.authentication.password

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActionEvents
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class PasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LazyPresenterConstraintLayout(
        context,
        attrs,
        defStyleAttr
    ), PasswordView2 {

    override var emailAddress: EmailAddress? = null
        set(value) {
            // A null assignment is ignored and leaves the current hint; a non-null address is
            // rendered into the hint at once.
            value ?: return

            findViewById<TextView>(R.id.passwordHintTV).text = formatPasswordHint(value.value)
        }

    private fun formatPasswordHint(
        emailAddress: String
    ): SpannableString {
        val text = context.getString(
            R.string.login_password_label_password,
            emailAddress
        )
        val spannable = SpannableString(text)
        val startSpan = text.indexOf(emailAddress)
        val endSpan = startSpan + emailAddress.length

        if (startSpan != -1) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<TextInputEditText>(R.id.passwordET)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // The check uses the raw length, so a field holding only spaces enables the
                    // button even though Login trims the password to empty.
                    findViewById<Button>(R.id.loginButton).isEnabled = charSequence.isNotEmpty()
                }
            })
    }

    /**
     * Each read builds new observables over the same views, so a caller should read it once per
     * attach.
     */
    override val buttonClicks: Observable<PasswordEvent>
        get() {
            val passwordEditText = findViewById<TextInputEditText>(R.id.passwordET)

            val editorSubmit: Observable<PasswordEvent> =
                passwordEditText.editorActionEvents()
                    .filter { it.actionId == EditorInfo.IME_ACTION_DONE }
                    .map {
                        // The text is read when the event fires, not when the stream is built, and
                        // surrounding whitespace is trimmed.
                        PasswordEvent.Login(Password(passwordEditText.text.toString().trim()))
                    }

            val buttonClick = findViewById<Button>(R.id.loginButton)
                .clicks()
                .map {
                    PasswordEvent.Login(Password(passwordEditText.text.toString().trim()))
                }

            return editorSubmit.mergeWith(buttonClick)
                .mergeWith(
                    findViewById<ImageView>(R.id.backButton)
                        .clicks()
                        .map { PasswordEvent.BackPressed }
                )
                .doOnNext {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(passwordEditText.windowToken, 0)
                }
                .throttleFirst(1, TimeUnit.SECONDS)
        }

    /**
     * Disabling the field and button blocks edits and a second submit while a check runs; the logo
     * fades out as the progress bar fades in.
     */
    override fun showProgress() {
        listOf<TextView>(
            findViewById(R.id.passwordET),
            findViewById(R.id.loginButton)
        ).forEach {
            it.isEnabled = false
        }
        findViewById<ProgressBar>(R.id.progressBar).animate().alpha(1f)

        findViewById<ImageView>(R.id.logoIV).animate().alpha(0f)
    }

    override fun hideProgress() {
        listOf<TextView>(
            findViewById(R.id.passwordET),
            findViewById(R.id.loginButton)
        ).forEach {
            it.isEnabled = true
        }
        findViewById<ProgressBar>(R.id.progressBar).animate().alpha(0f)

        // Fades these views back to full opacity, which restores the logo that showProgress hid.
        listOf<View>(
            findViewById(R.id.passwordETHolder),
            findViewById<TextView>(R.id.passwordHintTV),
            findViewById<ImageView>(R.id.logoIV)
        ).forEach {
            it.animate().alpha(1f)
        }
    }

    /**
     * Overwrites the email hint, which is only rebuilt when emailAddress is set again. All three
     * error methods use the same colour and differ only in the message.
     */
    override fun showIncorrectPassword() {
        findViewById<TextView>(R.id.passwordHintTV).text =
            resources.getString(R.string.login_password_label_incorrectpassword)
        findViewById<TextView>(R.id.passwordHintTV)
            .setTextColor(context.getColorCompat(R.color.darkgreen))
    }

    override fun showNetworkError() {
        findViewById<TextView>(R.id.passwordHintTV).text =
            resources.getString(R.string.login_password_label_networkerror)
        findViewById<TextView>(R.id.passwordHintTV)
            .setTextColor(context.getColorCompat(R.color.darkgreen))
    }

    override fun showUnknownError() {
        findViewById<TextView>(R.id.passwordHintTV).text =
            resources.getString(R.string.login_password_label_unknownerror)
        findViewById<TextView>(R.id.passwordHintTV)
            .setTextColor(context.getColorCompat(R.color.darkgreen))
    }
}
