/*
 * Help view that shows a description containing two clickable links, plus two tappable text views,
 * and reports each tap as a HelpClick. Link taps go through a subject and view taps through click
 * streams, and helpClicks merges the two. Errors show as long toasts.
 */
package com.solrorex.keeping.ui.help

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions.setSpan
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class HelpView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LazyPresenterConstraintLayout(
    context,
    attrs,
    defStyleAttr
), HelpViewContract {

    // Span that passes its click to a callback; NoUnderlineSpan draws it without an underline.
    class LinkClickListener(private val callback: () -> Unit) : NoUnderlineSpan() {
        override fun onClick(widget: View) {
            callback()
        }
    }

    // Carries link taps from the description. A PublishSubject delivers only to the subscribers
    // present at the moment of the tap.
    @Suppress("RemoveExplicitTypeArguments")
    private val helpClicksSubject = PublishSubject.create<HelpClick>()

    // The merged clicks share one throttle, so after any accepted click every source is ignored
    // for one second. Email can come from both the text view and the description link.
    override fun helpClicks(): Observable<HelpClick> =
        Observable.merge(
            helpClicksSubject,
            findViewById<TextView>(ViewIds.supportMailTV)
                .clicks()
                .map { HelpClick.SUPPORT_EMAIL },
            findViewById<TextView>(ViewIds.twitterTV)
                .clicks()
                .map { HelpClick.SUPPORT_TWITTER }
        ).throttleFirst(1, TimeUnit.SECONDS)

    override fun showBrowserError() {
        Toast.makeText(context, StringIds.help_cannotopenbrowser, Toast.LENGTH_LONG)
            .show()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setupDescription()
    }

    override fun showEmailError() {
        Toast.makeText(context, StringIds.help_cannotopenemail, Toast.LENGTH_LONG)
            .show()
    }

    private fun setupDescription() {
        val supportPageText = resources.getString(StringIds.help_supportpage)
        val supportAddress = resources.getString(StringIds.help_supportaddress)

        findViewById<TextView>(ViewIds.descriptionTV).apply {
            // linkify passes each inserted string to the setSpan extension along with a listener
            // that emits its HelpClick.
            val spannable = SpannableString(resources.getString(StringIds.help_description, supportPageText, supportAddress))
            fun linkify(text: String, onClickAction: () -> Unit) = spannable.setSpan(text, LinkClickListener(onClickAction))

            linkify(supportPageText) { helpClicksSubject.onNext(HelpClick.SUPPORT_PAGE) }
            linkify(supportAddress) { helpClicksSubject.onNext(HelpClick.SUPPORT_EMAIL) }

            text = spannable
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
