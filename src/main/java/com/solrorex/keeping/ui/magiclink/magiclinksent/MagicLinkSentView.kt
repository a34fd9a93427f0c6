/*
 * Android view of the magic-link-sent screen. The presenter pushes the email address in through
 * setEmailAddress, which writes the description with the address in bold. The presenter reads
 * close taps through closeClicks, which is throttled so a burst of taps counts once.
 */
package com.solrorex.keeping.ui.magiclink.magiclinksent

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MagicLinkSentView @kotlin.jvm.JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attrs, defStyleAttr), MagicLinkSentViewContract {

  // Never assigned; setEmailAddress only updates the description text.
  val emailAddress: EmailAddress? = null

  override fun setEmailAddress(value: EmailAddress?) {
    // A null address leaves the description text as it was.
    if (value == null) return
    val descriptionTV = findViewById<TextView>(ViewIds.descriptionTV)
    // The string resource takes the address as its format argument, so the formatted text normally
    // contains it.
    val descriptionSpannable = SpannableString(resources.getString(
      StringIds.login_magiclinksent_description, value.value))
    // A case-sensitive search from index 0 finds the first place the address appears. For a
    // 5-character address found at index 12, the bold span covers 12 to 17.
    val emailPosition = descriptionSpannable.indexOf(value.value, 0, false)
    val emailPositionEnd = emailPosition + value.value.length
    // If the formatted text lacks the address, the text is still set but without bold, and the end
    // offset goes unused.
    if (emailPosition != -1) {
      descriptionSpannable.setSpan(StyleSpan(Typeface.BOLD), emailPosition, emailPositionEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    descriptionTV.text = descriptionSpannable
  }

  /**
   * throttleFirst passes the first tap and drops any other within the next second, so the
   * presenter's goBack runs once for a double tap.
   */
  override fun closeClicks(): Observable<out Any> = findViewById<ImageView>(ViewIds.closeButton).clicks()
    .throttleFirst(1, TimeUnit.SECONDS)
}
