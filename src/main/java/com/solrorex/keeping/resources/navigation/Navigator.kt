package com.solrorex.keeping.resources.navigation

import android.app.PendingIntent
import android.content.Intent
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.Task
import org.joda.time.LocalDate

/**
 * Navigation contract. Callers pass the auth token and organisation into each call instead of the
 * navigator holding session state.
 */
interface Navigator {

  /**
   * Takes no session data, so it can be called before any login.
   */
  fun navigateBack()
  fun goToAboutScreen()

  fun goToOrganisationReportsScreen(authToken: AuthToken, organisation: Organisation)

  fun goToLibrariesScreen()

  /**
   * Both parameters default to null, so the help screen can be opened with or without a session.
   */
  fun goToHelpScreen(authToken: AuthToken? = null, organisation: Organisation? = null)

  fun goToAppSettingsScreen()

  fun openOrganisationsScreen(authToken: AuthToken)

  /**
   * Opens the workspace screen.
   * @param authToken Auth token of the user.
   * @param organisation Organisation data of the user.
   */
  fun openWorkspaceScreen(authToken: AuthToken, organisation: Organisation)

  /**
   * @param authToken Auth token of the user.
   * @param organisation Organisation data of the user.
   * @param currentDate The date to display.
   */
  fun openDayOverview(authToken: AuthToken, organisation: Organisation, currentDate: LocalDate?)

  /**
   * The date is required here, unlike replaceBackstackWithTimesheetScreen where it may be null.
   */
  fun openNewHoursBreak(
      authToken: AuthToken,
      organisation: Organisation,
      date: LocalDate
  )

  /**
   * Opens the timesheet screen after replacing the backstack.
   *
   * @param date The date to show, if set.
   */
  fun replaceBackstackWithTimesheetScreen(
      authToken: AuthToken,
      organisation: Organisation,
      date: LocalDate? = null
  )

  /**
   * Creates an intent for the sharing dialog.
   */
  fun createRestartIntent(): Intent

  /**
   * Creates a PendingIntent
   */
  fun createTimesheetPendingIntent(forDate: LocalDate?): PendingIntent

  /**
   * The methods that open an existing break or entry share their first three parameters and differ
   * in the entry type passed last: StoppedEntry here, RunningEntry, HoursEntry and RunningTimeEntry
   * in the others.
   */
  fun openHoursBreak(
      authToken: AuthToken,
      organisation: Organisation,
      forDate: LocalDate,
      createSummary: StoppedEntry
  )

  fun openTimesBreak(
      authToken: AuthToken,
      organisation: Organisation,
      forDate: LocalDate,
      createDetails: RunningEntry
  )

  /**
   * The only call taking a Password; it receives no AuthToken or Organisation.
   */
  fun openOneTimePasswordScreen(emailAddress: EmailAddress, password: Password)

  fun openPasswordScreen(emailAddress: EmailAddress)

  /**
   * @param authToken Auth token of the user.
   * @param organisation Organisation data of the user.
   */
  fun openHoursEntry(
      authToken: AuthToken,
      organisation: Organisation,
      forDate: LocalDate,
      createDetails: HoursEntry
  )

  /**
   * @param authToken Auth token of the user.
   * @param organisation Organisation data of the user.
   */
  fun openTimesEntry(
      authToken: AuthToken,
      organisation: Organisation,
      forDate: LocalDate,
      createDetails: RunningTimeEntry
  )

  /**
   * Opens the timer screen.
   * @param authToken Authorization token of the user.
   * @param user The user data (which belongs to the authToken).
   * @param organisation The currently selected organisation (which should belong to the user).
   */
  fun openUserReportsScreen(
      authToken: AuthToken,
      user: User,
      organisation: Organisation
  )

  /**
   * Same parameters as openNewTimesEntry and openNewTimesBreak; they are separate members, so a
   * call site must name the intended one.
   */
  fun openNewHoursEntry(
      authToken: AuthToken,
      organisation: Organisation,
      date: LocalDate
  )

  fun openNewTimesBreak(
      authToken: AuthToken,
      organisation: Organisation,
      date: LocalDate
  )

  /**
   * Keyed only by email address, like openMagicLinkSentScreen and openPasswordScreen.
   */
  fun openMagicLinkScreen(emailAddress: EmailAddress)

  fun openMagicLinkSentScreen(emailAddress: EmailAddress)

  fun openNewTimesEntry(
      authToken: AuthToken,
      organisation: Organisation,
      date: LocalDate
  )

  /**
   * Opens a menu or screen to pick and return an associated client.
   *
   * @param authToken Authorization token of the user.
   * @param organisation Organisation (which contains the client).
   * @param onClientPicked Will be invoked with an associated client.
   */
  fun pickClient(
      authToken: AuthToken,
      organisation: Organisation,
      onClientPicked: (Client) -> Unit
  )

  /**
   * Opens a menu or screen to create a new associated client and return the new associated client.
   *
   * @param authToken Authorization token of the user.
   * @param organisation Organisation (which contains the client).
   * @param onClientCreated Will be invoked with an associated client.
   */
  fun createClient(
      name: String,
      authToken: AuthToken,
      organisation: Organisation,
      onClientCreated: (Client) -> Unit
  )

  /**
   * Opens a menu or screen to create a new associated project and return the new associated project.
   *
   * @param authToken Authorization token of the user.
   * @param organisation Organisation (which contains the project).
   * @param onProjectCreated Will be invoked with an associated project.
   */
  fun createProject(
      name: String,
      authToken: AuthToken,
      organisation: Organisation,
      onProjectCreated: (Project) -> Unit
  )

  /**
   * Opens a menu or screen to create a new associated task and return the new associated task.
   *
   * @param authToken Authorization token of the user.
   * @param organisation Organisation (which contains the task).
   * @param onTaskCreated Will be invoked with an associated task.
   */
  fun createTaskAndOpen(
      name: String,
      authToken: AuthToken,
      organisation: Organisation,
      onTaskCreated: (Task) -> Unit
  )

}
