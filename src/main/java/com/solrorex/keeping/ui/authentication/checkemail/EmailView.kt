/*
 * Android layout implementing EmailContainer. It exposes the email field, the continue button, the
 * keyboard done action and a register link as Rx streams, and renders EmailState onto the widgets.
 * onFinishInflate builds the clickable register text, which feeds a PublishSubject that
 * registerClicks throttles. Views are looked up by id on each call, so these methods need the
 * layout inflated first.
 */
package com.solrorex.keeping.ui.authentication.checkemail

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.editorActionEvents
import com.jakewharton.rxbinding3.widget.textChanges
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions.onClick
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class EmailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), EmailContainer {

    val emailAddress: EmailAddress? = null

    val state: EmailState = EmailState()

    /**
     * Bridges the span's click callback into an Observable, and clicks made while nothing
     * subscribes are dropped.
     */
    private val registerClickSubject = PublishSubject.create<Unit>()

    override fun emailChanges(): Observable<String> {
        // Text is trimmed, and textChanges emits the current content on subscribe, so a prefilled
        // address is validated at once.
        return findViewById<TextInputEditText>(ViewIds.emailET).textChanges().map { it.toString().trim() }
    }

    override fun registerClicks(): Observable<Unit> {
        // Only the first click in each one-second window passes.
        return registerClickSubject.throttleFirst(1, TimeUnit.SECONDS)
    }

    @SuppressLint("SetTextI18n")
    override fun onFinishInflate() {
        super.onFinishInflate()

        if (isInEditMode) return

        val registerNow = resources.getString(StringIds.login_email_registernow)
        val registerTV = findViewById<TextView>(ViewIds.registerTV)
        // registerNow is formatted into the no-account string and also passed to onClick, whose
        // callback emits on registerClickSubject.
        val noAccount = SpannableString(registerTV.resources.getString(StringIds.login_email_noaccount, registerNow))
        noAccount.onClick(registerNow) { registerClickSubject.onNext(Unit) }
        registerTV.text = noAccount
        // LinkMovementMethod is needed for clickable spans in a TextView to receive taps.
        registerTV.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setEmailAddress(emailAddress: EmailAddress?) {
        // A null address leaves the field's current text in place.
        if (emailAddress != null) {
            findViewById<TextInputEditText>(ViewIds.emailET).setText(emailAddress.value)
        }
    }

    override fun setState(value: EmailState) {
        // Enabled only for a valid address with no request running, so a valid address disables
        // the button while loading.
        findViewById<Button>(ViewIds.continueButton).isEnabled = value.emailValid && !value.loading
        // A null error id clears the field's error message.
        findViewById<TextInputLayout>(ViewIds.emailETHolder).error = value.error?.let { resources.getString(it) }
        findViewById<EditText>(ViewIds.emailET).isEnabled = !value.loading
        findViewById<TextView>(ViewIds.registerTV).isEnabled = !value.loading
        findViewById<ProgressBar>(ViewIds.progressBar).visibility = if (value.loading) View.VISIBLE else View.GONE
    }

    override fun continueClicks(): Observable<String> {
        val emailET = findViewById<TextInputEditText>(ViewIds.emailET)
        val searchAction = emailET.editorActionEvents()
            // User has pressed the keyboard's done button
            .filter(Predicate { it.actionId == EditorInfo.IME_ACTION_DONE })
            .map { }

        val button = findViewById<Button>(ViewIds.continueButton)
        // Done actions and button clicks share one pipeline: the keyboard is hidden, the field
        // text is read and trimmed at emission time, and throttleFirst passes only the first event
        // per second.
        return searchAction.mergeWith(button.clicks())
            // Hide keyboard
            .doOnNext(Consumer {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(ViewIds.emailET).windowToken, 0)
            })
            // Get the email
            .map { findViewById<TextInputEditText>(ViewIds.emailET).text.toString().trim() }
            // Ignore repeated clicks within a second
            .throttleFirst(1, TimeUnit.SECONDS)
    }
}
