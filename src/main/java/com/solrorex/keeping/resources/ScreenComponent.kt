/*
 * Declares one method per screen that returns that screen's dependency or component object, built
 * from the arguments the caller passes. Most methods for signed-in screens take an AuthToken and
 * an Organisation. The credential screens take an email address and, in one case, a password.
 * Settings, about, libraries and magic-link screens take no arguments. Two methods return
 * providers rather than screen types, and one property exposes a Navigator.
 */
package com.solrorex.keeping.resources

import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.authentication.AuthTokenProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationResultProvider
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.about.AboutComponent
import com.solrorex.keeping.ui.about.libraries.LibrariesComponent
import com.solrorex.keeping.ui.appsettings.AppSettingsComponent
import com.solrorex.keeping.ui.authentication.checkemail.EmailComponent
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordComponent
import com.solrorex.keeping.ui.authentication.password.PasswordScreenDependencies
import com.solrorex.keeping.ui.createclient.CreateClientComponent
import com.solrorex.keeping.ui.createproject.CreateProjectDependencies
import com.solrorex.keeping.ui.createtask.CreateTaskComponent
import com.solrorex.keeping.ui.help.HelpDependencies
import com.solrorex.keeping.ui.magiclink.handlemagiclink.HandleMagicLinkComponent
import com.solrorex.keeping.ui.magiclink.magiclink.MagicLinkComponent
import com.solrorex.keeping.ui.magiclink.magiclinksent.MagicLinkSentComponent
import com.solrorex.keeping.ui.nodata.NoDataComponent
import com.solrorex.keeping.ui.organisations.OrganisationsDependencies
import com.solrorex.keeping.ui.reports.ReportsComponent
import com.solrorex.keeping.ui.selectclient.SelectClientDependencies
import com.solrorex.keeping.ui.selectproject.SelectProjectDependencies
import com.solrorex.keeping.ui.selecttask.SelectTaskDependencies
import com.solrorex.keeping.ui.timesheet.TimesheetDependencies
import com.solrorex.keeping.ui.timesheet.TimesheetDependencies2
import org.joda.time.LocalDate

interface ScreenComponent {

    /**
     * The only property here, typed as Navigator.
     */
    val subcomponent: Navigator

    /**
     * Takes only the token. Of the other methods, only sessionStore and noDataScreen have the same
     * signature.
     */
    fun organisationsScreen(authToken: AuthToken): OrganisationsDependencies

    fun selectClientScreen(authToken: AuthToken, organisation: Organisation): SelectClientDependencies

    /**
     * createClientScreen, createProjectScreen and createTaskScreen share one shape: token,
     * organisation and a name string.
     */
    fun createClientScreen(authToken: AuthToken, organisation: Organisation, name: String): CreateClientComponent

    fun selectProjectScreen(authToken: AuthToken, organisation: Organisation): SelectProjectDependencies

    fun createProjectScreen(authToken: AuthToken, organisation: Organisation, name: String): CreateProjectDependencies

    /**
     * project is nullable, so the task list can be requested with no project chosen. This is the
     * only selector with an argument beyond token and organisation.
     */
    fun selectTaskScreen(authToken: AuthToken, organisation: Organisation, project: Project?): SelectTaskDependencies

    fun createTaskScreen(authToken: AuthToken, organisation: Organisation, name: String): CreateTaskComponent

    /**
     * timesheetOverview and timesheetScreen take the same arguments and return the same
     * dependency type, one for each timesheet screen.
     */
    fun timesheetOverview(authToken: AuthToken, organisation: Organisation, date: LocalDate?): TimesheetDependencies2

    /**
     * Both timesheet methods accept a null date.
     */
    fun timesheetScreen(authToken: AuthToken, organisation: Organisation, date: LocalDate?): TimesheetDependencies2

    /**
     * One of two methods built from credentials rather than a token. The other, passwordScreen,
     * takes the email address alone.
     */
    fun oneTimePasswordScreen(emailAddress: EmailAddress, password: Password): OneTimePasswordComponent

    fun reportsScreen(authToken: AuthToken, organisation: Organisation, ids: List<Int>): ReportsComponent

    /**
     * Both arguments are nullable, so this is the only screen here that can be requested with or
     * without a token and organisation.
     */
    fun helpScreen(authToken: AuthToken?, organisation: Organisation?): HelpDependencies

    fun passwordScreen(emailAddress: EmailAddress): PasswordScreenDependencies

    /**
     * Takes no arguments and returns an AuthTokenProvider rather than a screen dependency type.
     */
    fun authenticationSession(): AuthTokenProvider

    /**
     * Maps a token to an OrganisationResultProvider. Like authenticationSession, it returns a
     * provider rather than a screen type.
     */
    fun sessionStore(authToken: AuthToken): OrganisationResultProvider

    /**
     * This and the following screens take no arguments, so nothing about their objects varies with
     * what the caller passes.
     */
    fun checkEmailScreen(): EmailComponent

    fun appSettingsScreen(): AppSettingsComponent

    fun aboutScreen(): AboutComponent

    fun librariesScreen(): LibrariesComponent

    fun magicLinkScreen(): MagicLinkComponent

    fun magicLinkSentScreen(): MagicLinkSentComponent

    fun magicLinkHandler(): HandleMagicLinkComponent

    /**
     * Takes only a token, like organisationsScreen.
     */
    fun noDataScreen(authToken: AuthToken): NoDataComponent
}
