/*
 * Implements AboutContainer as a constraint layout. Clicks on the libraries and privacy buttons
 * become one throttled stream of AboutItem, the version label shows a formatted version string,
 * and repeated taps on that label launch confetti. The confetti subscription is created on window
 * attach and disposed on detach, and the property setters cancel or dispose the previous value
 * whenever it is replaced.
 */
package com.solrorex.keeping.ui.about

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.jakewharton.rxbinding3.view.clicks
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.getColorCompat
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.KonfettiView

class AboutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LazyPresenterConstraintLayout(context, attrs, defStyleAttr), AboutContainer {

    val versionName: String? = null

    /**
     * Assigning a new toast cancels the one still showing, so repeated privacy errors replace each
     * other instead of queueing.
     */
    private var toast: Toast? = null
        set(v) {
            field?.cancel()
            field = v
        }

    /**
     * Replacing the subscription disposes the old one, and assigning null on detach only disposes.
     */
    private var disposable: Disposable? = null
        set(v) {
            field?.dispose()
            field = v
        }

    override fun showPrivacyError() {
        val toast = Toast.makeText(context, StringIds.about_openprivacyerror, Toast.LENGTH_LONG)
        toast.show()
        this.toast = toast
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // scan emits its seed 1 before any tap, so the sixth tap yields 7 and fires confetti, and
        // the thirteenth tap yields 14.
        val versionTextView = findViewById<TextView>(ViewIds.versionTV)
        // Confetti whenever the running tap count, starting at 1, reaches a multiple of seven
        disposable = versionTextView.clicks().scan(1) { count, _ -> count + 1 }
            .filter { it % 7 == 0 }.subscribe {
                val party = findViewById<KonfettiView>(ViewIds.konfettiView).build()

                party.addColors(
                    *intArrayOf(
                        context.getColorCompat(ColorIds.keeping_green),
                        Color.MAGENTA,
                        Color.YELLOW
                    )
                )
                party.setDirection(0.0, 359.0)
                party.setSpeed(1f, 5f)
                party.setFadeOutEnabled(true)
                party.setTimeToLive(2000L)
                party.addShapes(nl.dionsegijn.konfetti.models.Shape.RECT, nl.dionsegijn.konfetti.models.Shape.CIRCLE)
                party.addSizes(nl.dionsegijn.konfetti.models.Size(12, 5f))
                val konfettiView = findViewById<KonfettiView>(ViewIds.konfettiView)
                // The emitter line runs from 50 left of the view to 50 past its right edge, 50
                // above the top, so pieces enter from just outside the view. streamFor then emits
                // 300 particles per second for 3000 ms.
                party.setPosition(-50f, konfettiView.width + 50f, -50f, -50f)
                party.streamFor(300, 3000L)
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposable = null
    }

    override fun itemClicks(): Observable<AboutItem> {
        val librariesName = findViewById<Button>(ViewIds.librariesButton)
        val licensesItems = librariesName.clicks().map { AboutItem.Libraries }

        val privacyButton = findViewById<Button>(ViewIds.privacyButton)
        val privacyItems = privacyButton.clicks().map { AboutItem.Privacy }

        // Each call builds fresh click observables. throttleFirst keeps only the first item in
        // each one-second window, counted across both buttons together.
        return Observable.merge(licensesItems, privacyItems)
            .throttleFirst(1, TimeUnit.SECONDS) // Throttle so a double tap is handled only once
    }

    override fun setVersionName(versionName: String?) {
        val versionTV = findViewById<TextView>(ViewIds.versionTV)
        // A null version clears the label; otherwise the version is formatted into the
        // about_version string.
        versionTV.text = versionName?.let {
            resources.getString(
                StringIds.about_version,
                versionName
            )
        }
    }
}
