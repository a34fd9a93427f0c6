/*
 * Android view for entering the one-time code. It turns done-key presses, login button taps and
 * back taps into a stream of OneTimePasswordAction. It also switches between an idle look and a
 * loading look, and writes error messages into the hint text under the field. Child views are
 * looked up by id on every call rather than kept in fields. After inflation, a text watcher makes
 * the login button follow whether the field is empty.
 */
package com.solrorex.keeping.ui.authentication.onetimepassword

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.jakewharton.rxbinding2.widget.editorActionEvents
import com.solrorex.keeping.OneTimePassword
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class OneTimePasswordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), OneTimePasswordViewContract {

    /**
     * Runs after the children are inflated, so the field and the button can be found. The button
     * is enabled while the raw text is not empty, so text made only of spaces enables it even
     * though Login trims that to an empty code.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        val onetimepasswordEt = findViewById<EditText>(ViewIds.oneTimePasswordET)
        onetimepasswordEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence,
                                       start: Int, before: Int, count: Int) {
                val loginBtn = findViewById<Button>(ViewIds.loginButton)
                loginBtn.isEnabled = s.isNotEmpty()
            }
        })
    }

    /**
     * Each read of this getter builds and returns a new chain that sets its own listeners when
     * subscribed. Both login paths read the field's current text and trim it, so " 123456 "
     * becomes "123456". The keyboard is hidden for every action, Back included, before
     * throttleFirst runs, so a second tap within one second still hides it but is dropped.
     */
    override val actions: Observable<OneTimePasswordAction>
        get() =
            findViewById<EditText>(ViewIds.oneTimePasswordET).editorActionEvents()
                .filter(DoneActionFilter)
                .map<OneTimePasswordAction> {
                    OneTimePasswordAction.Login(
                        OneTimePassword(
                            findViewById<EditText>(ViewIds.oneTimePasswordET).text.toString()
                                .trim()
                        )
                    )
                }
                .mergeWith(
                    findViewById<Button>(ViewIds.loginButton)
                        .clicks()
                        .map {
                            OneTimePasswordAction.Login(
                                OneTimePassword(
                                    findViewById<EditText>(ViewIds.oneTimePasswordET).text.toString()
                                        .trim()
                                )
                            )
                        })
                .mergeWith(
                    findViewById<ImageView>(ViewIds.backButton)
                        .clicks()
                        .map(mapToBack)
                )
                .doOnNext {
                    val imm =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        findViewById<EditText>(ViewIds.oneTimePasswordET).windowToken,
                        0
                    )
                }
                .throttleFirst(1, TimeUnit.SECONDS)

    /**
     * Disabling the field and the button blocks another submit while a check runs. The progress
     * bar fades in and the logo fades out.
     */
    override fun showLoading() {
        val onetimepasswordEt = findViewById<EditText>(ViewIds.oneTimePasswordET)
        val loginBtn = findViewById<Button>(ViewIds.loginButton)
        for (view in listOf(onetimepasswordEt, loginBtn)) {
            view.isEnabled = false
        }

        val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.animate()
            .alpha(1f)

        val logo = findViewById<ImageView>(ViewIds.logoIV)
        logo.animate()
            .alpha(0f)
    }

    /**
     * Undoes showLoading and re-enables both controls. It also fades the hint text and the field
     * to full alpha along with the logo, though showLoading faded only the logo.
     */
    override fun hideLoading() {
        val onetimepasswordEt = findViewById<EditText>(ViewIds.oneTimePasswordET)
        val loginBtn = findViewById<Button>(ViewIds.loginButton)
        for (view in listOf(onetimepasswordEt, loginBtn)) {
            view.isEnabled = true
        }

        val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
        progressBar.animate()
            .alpha(0f)

        val onetimepasswordTv = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        val logo = findViewById<ImageView>(ViewIds.logoIV)
        for (view in listOf(onetimepasswordEt, onetimepasswordTv, logo)) {
            view.animate()
                .alpha(1f)
        }
    }

    /**
     * Replaces the hint text in place. Nothing here brings back the first hint, so the message
     * stays until another show call replaces it.
     */
    override fun showIncorrectPassword() {
        val onetimepasswordTv = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        onetimepasswordTv.text = resources.getString(StringIds.login_onetimepassword_label_incorrectpassword)
        val onetimepasswordtvTextcolor = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        onetimepasswordtvTextcolor.setTextColor(context.getColorCompat(ColorIds.darkgreen))
    }

    /**
     * Reuses the network error string from the password login labels.
     */
    override fun showNetworkError() {
        val onetimepasswordTv = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        onetimepasswordTv.text = resources.getString(StringIds.login_password_label_networkerror)
        val emailInputtvTextcolor = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        emailInputtvTextcolor.setTextColor(context.getColorCompat(ColorIds.darkgreen))
    }

    override fun showUnknownError() {
        val emailInputTv = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        emailInputTv.text = resources.getString(StringIds.login_password_label_unknownerror)
        val emailInputtvTextcolor = findViewById<TextView>(ViewIds.oneTimePasswordHintTV)
        emailInputtvTextcolor.setTextColor(context.getColorCompat(ColorIds.darkgreen))
    }

    /**
     * Turns each back-button click, which arrives as Unit, into the single Back object.
     */
    private object mapToBack : Function<Unit, OneTimePasswordAction.Back> {
        override fun apply(t: Unit): OneTimePasswordAction.Back {
            return OneTimePasswordAction.Back
        }
    }


    /**
     * Editor actions with any other id, such as Next, are dropped, so only the done key submits.
     */
    private object DoneActionFilter : Predicate<TextViewEditorActionEvent> {
        override fun test(it: TextViewEditorActionEvent): Boolean {
            // 6 is the IME "done" action
            return it.actionId() == 6
        }
    }
}
