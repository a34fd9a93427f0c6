package com.solrorex.keeping.analytics

import android.app.Activity
import net.elrarix.HttpError
import java.lang.ref.WeakReference

/**
 * A general [AnalyticsTracker] that keeps a weak reference to the last Activity that navigated somewhere.
 * Keep in mind that this Activity might have been finished by now.
 */
class WeakActivityNavigator(
        private val delegate: AnalyticsTracker
) : AnalyticsTracker {

    /**
     * Weak so holding the last Activity never keeps it from being collected. It starts empty, so
     * navigateToCheckEmail before any navigateTo only reaches the delegate.
     */
    private var activity: WeakReference<Activity?> = WeakReference(null)

    /**
     * These forward methods only delegate; navigation alone reads or updates the stored Activity.
     */
    override fun forwardError(error: HttpError) {
        delegate.forwardError(error)
    }

    override fun forwardFlag(flag: Boolean) {
        delegate.forwardFlag(flag)
    }

    override fun forwardA() {
        delegate.forwardA()
    }

    override fun navigateTo(fromActivity: Activity, toScreen: Class<*>) {
        // Stored before delegating so a later navigateToCheckEmail can start from this Activity.
        activity = WeakReference(fromActivity)
        delegate.navigateTo(fromActivity, toScreen)
    }

    override fun navigateToCheckEmail() {
        // When the Activity is still reachable, this goes through navigateTo, which stores it
        // again and tells the delegate. The delegate then also gets navigateToCheckEmail. The
        // screen class is resolved by name at runtime, so renaming it fails only here, with
        // ClassNotFoundException.
        activity.get()?.let { fromActivity ->
            navigateTo(fromActivity, Class.forName("com.solrorex.keeping.ui.authentication.checkemail.EmailScreen"))
        }
        delegate.navigateToCheckEmail()
    }

    override fun forwardB() {
        delegate.forwardB()
    }

    override fun forwardC() {
        delegate.forwardC()
    }

    override fun forwardD() {
        delegate.forwardD()
    }

    override fun forwardE() {
        delegate.forwardE()
    }

    override fun forwardF() {
        delegate.forwardF()
    }

    override fun forwardG() {
        delegate.forwardG()
    }

    override fun forwardH() {
        delegate.forwardH()
    }

    override fun forwardI() {
        delegate.forwardI()
    }

    override fun forwardJ() {
        delegate.forwardJ()
    }

    override fun forwardLowerA() {
        delegate.forwardLowerA()
    }

    override fun forwardLowerB() {
        delegate.forwardLowerB()
    }

    override fun forwardLowerC() {
        delegate.forwardLowerC()
    }

    override fun forwardLowerD() {
        delegate.forwardLowerD()
    }

    override fun forwardLowerE() {
        delegate.forwardLowerE()
    }

    override fun forwardLowerF() {
        delegate.forwardLowerF()
    }

    override fun forwardLowerG() {
        delegate.forwardLowerG()
    }

    override fun forwardLowerH() {
        delegate.forwardLowerH()
    }

    override fun forwardLowerI() {
        delegate.forwardLowerI()
    }

    override fun forwardLowerJ() {
        delegate.forwardLowerJ()
    }

    override fun forwardLowerK() {
        delegate.forwardLowerK()
    }

    override fun forwardLowerM() {
        delegate.forwardLowerM()
    }

    override fun forwardLowerN() {
        delegate.forwardLowerN()
    }

    override fun forwardLowerO() {
        delegate.forwardLowerO()
    }

    override fun forwardLowerP() {
        delegate.forwardLowerP()
    }

    override fun forwardLowerQ() {
        delegate.forwardLowerQ()
    }

    override fun forwardLowerR() {
        delegate.forwardLowerR()
    }

    override fun forwardLowerS() {
        delegate.forwardLowerS()
    }

    override fun forwardLowerT() {
        delegate.forwardLowerT()
    }

    override fun forwardLowerU() {
        delegate.forwardLowerU()
    }

    override fun forwardLowerV() {
        delegate.forwardLowerV()
    }

    override fun forwardLowerW() {
        delegate.forwardLowerW()
    }

    override fun forwardLowerX() {
        delegate.forwardLowerX()
    }

    override fun forwardLowerY() {
        delegate.forwardLowerY()
    }

    override fun forwardLowerZ() {
        delegate.forwardLowerZ()
    }
}
