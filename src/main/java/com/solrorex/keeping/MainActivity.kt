/*
 * Hosts the Triad screen stack and picks the first screen from the authentication state. On
 * creation it takes the first auth token and routes on it. With no token it shows the email
 * screen; otherwise it loads the first organisation result and opens a no-data, organisations or
 * day-overview screen. A long-lived token listener then returns the user to the email screen when
 * the token becomes null. Intents from createPendingIntent may carry a date, used at start and in
 * onNewIntent to open the timesheet on that day, and all subscriptions are cleared on destroy.
 */
package com.solrorex.keeping

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.log.GlobalLogger
import com.solrorex.keeping.analytics.NavigatorHolder
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.resources.ApplicationComponent
import com.solrorex.keeping.resources.ScreenComponent
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.transition.ElevationTransition
import com.solrorex.keeping.transition.LoginTransition
import com.solrorex.keeping.transition.LogoMorphTransition
import com.solrorex.keeping.transition.TimesheetTransition
import com.solrorex.keeping.ui.authentication.checkemail.EmailScreen
import com.solrorex.keeping.ui.nodata.NoDataScreen
import com.solrorex.keeping.ui.organisations.OrganisationsScreen
import com.solrorex.keeping.ui.timesheet.TimesheetScreen
import net.elrarix.Result
import com.nhaarman.triad.ApplicationComponentProvider
import com.nhaarman.triad.TriadActivity
import com.nhaarman.triad.with
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.joda.time.LocalDate

class MainActivity : TriadActivity<ScreenComponent>() {

    /**
     * Read again on every access from the application component's subcomponent.
     */
    private val activityComponent: Navigator
        get() = applicationComponent.subcomponent

    /**
     * Requires the Application object to implement ApplicationComponentProvider for
     * ApplicationComponent; otherwise the cast throws ClassCastException.
     */
    private val applicationComponent: ApplicationComponent
        get() = (application as ApplicationComponentProvider<ApplicationComponent>).applicationComponent

    private val disposables = CompositeDisposable()

    private fun loadCurrentUser() {
        // Keeps listening after the first token. Updates pass once a screen is shown (a logout or an
        // expired session), and only a null token leads anywhere (the email screen).
        disposables += applicationComponent.authenticationSession().observeAuthToken()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { triad.backstack.size != 0 }
                .subscribe { optional ->
                    val userValue: AuthToken? = optional.orNull()
                    GlobalLogger.current?.verbose { "Activity received auth token update: $userValue" }

                    if (userValue == null) {
                        showEmailOrTimesheet()
                    }
                }
    }

    private fun loadOrganisations(user: AuthToken) {
        // Only the first organisation result is used, and it is handled on the main thread because
        // it drives navigation.
        disposables += applicationComponent.selectOrganisation(user)
                .observeOrganisationResult()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { organisation ->
                    showOrganisation(user, organisation)
                }
    }

    private fun showOrganisation(user: AuthToken, organisationResult: Result<Organisation?>) {
        // A failure is tracked and shown as a no-data screen with its HTTP error. A success with a
        // null value goes to the organisations screen. Any other success opens the day overview,
        // dated by the launching intent's extra when there is one.
        when (organisationResult) {
            is Result.Failure -> {
                val error = organisationResult.httpError
                NavigatorHolder.navigator?.trackOrganisationsRetrievalFailed(error)
                triad.goTo(
                        NoDataScreen(user, error),
                        TimesheetTransition
                )
            }
            is Result.Success -> {
                val organisation = organisationResult.value

                if (organisation == null) {
                    // User has no organisations
                    triad.goTo(OrganisationsScreen(user))
                } else {
                    // User has one or more organisations, show timesheet for organisation
                    activityComponent
                            .openDayOverview(
                                    user,
                                    organisation,
                                    intent?.let { parseDate(it) }
                            )
                }
            }
        }
    }

    private fun handleUser(userValue: AuthToken?) {
        if (userValue == null) {
            triad.goTo(EmailScreen(), LoginTransition)
        } else {
            loadOrganisations(userValue)
        }
    }

    private fun showEmailOrTimesheet() {
        // LogoMorphTransition is used only when leaving the timesheet screen; any other current
        // screen gets ElevationTransition.
        val transition = if (screen() is TimesheetScreen) {
            LogoMorphTransition
        } else {
            ElevationTransition
        }

        triad
                .replaceWith(EmailScreen() with transition)
    }

    private fun showBootLoading() {
        // The progress view starts invisible and fades to full opacity with the default animation
        // duration.
        setContentView(R.layout.boot_loading)
        val animationView = findViewById<View>(R.id.progressBar)
        animationView.alpha = 0f
        animationView.animate().alpha(1f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GlobalLogger.current?.verbose { "Activity onCreate. Has intent: $intent" }

        // The loading layout is set only when the backstack is empty, so a stack that already
        // holds screens is left as it is.
        if (triad.backstack.size == 0) {
            showBootLoading()
        }

        disposables += applicationComponent.authenticationSession().observeAuthToken()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { token ->
                    handleUser(token.orNull())
                    // Subscribed only after the first token has been routed, so the long-lived
                    // listener starts once the initial screen choice is under way.
                    loadCurrentUser()
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        GlobalLogger.current?.verbose { "Activity onNewIntent. Has intent: $intent" }

        if (intent == null) {
            return
        }

        val date = parseDate(intent) ?: return

        // Looks up the first token and then the first organisation result. A missing token, a
        // failed result or a null organisation ends the chain without navigation.
        disposables += applicationComponent.authenticationSession()
                .observeAuthToken()
                .firstOrError()
                .subscribe { optional ->
                    val authToken = optional.orNull() ?: return@subscribe

                    disposables += applicationComponent
                            .selectOrganisation(authToken)
                            .observeOrganisationResult()
                            .firstOrError()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { result ->
                                val organisation = (result as? Result.Success)?.value ?: return@subscribe

                                // With no screens yet, the day overview is opened normally;
                                // otherwise the existing backstack is replaced with a timesheet
                                // for the given date.
                                if (triad.backstack.size == 0) {
                                    activityComponent
                                            .openDayOverview(
                                                    authToken,
                                                    organisation,
                                                    date
                                            )
                                } else {
                                    activityComponent
                                            .replaceBackstackWithTimesheetScreen(
                                                    authToken,
                                                    organisation,
                                                    date
                                            )
                                }
                            }
                }
    }

    companion object {

        private const val KEY_DATE = "date"

        fun createPendingIntent(context: Context, date: LocalDate?): PendingIntent {
            val intent = Intent(context, MainActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the
            // activities above it cleared and receives the intent through onNewIntent.
            intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            if (date != null) {
                // The date is stored as LocalDate.toString, the ISO year-month-day form that
                // parseDate reads back.
                intent.putExtra(KEY_DATE, date.toString())
            }

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent from this
            // method and issues a new one, so only the latest date extra is delivered.
            return PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        /**
         * Returns null when the intent has no extras or no date string; a string that is not a
         * valid date makes LocalDate.parse throw.
         */
        private fun parseDate(intent: Intent): LocalDate? {
            val extras = intent.extras

            if (extras != null) {
                val date = extras.getString(KEY_DATE)
                if (date != null) {
                    return LocalDate.parse(date)
                }
            }

            return null
        }

    }

}
