package com.solrorex.keeping

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.solrorex.keeping.authentication.AuthToken
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.tasks.Task
import com.solrorex.keeping.tasks.TaskSummary
import com.solrorex.keeping.transition.ElevationTransition
import com.solrorex.keeping.transition.SlideTransition
import com.solrorex.keeping.transition.SlideTransition2
import com.solrorex.keeping.transition.TimesheetTransition
import com.solrorex.keeping.transition.WindowBackgroundTransition
import com.solrorex.keeping.ui.about.AboutScreen
import com.solrorex.keeping.ui.about.libraries.LibrariesScreen
import com.solrorex.keeping.ui.appsettings.AppSettingsScreen
import com.solrorex.keeping.ui.authentication.checkemail.EmailScreen
import com.solrorex.keeping.ui.authentication.onetimepassword.OneTimePasswordScreen
import com.solrorex.keeping.ui.authentication.password.PasswordScreen
import com.solrorex.keeping.ui.createclient.CreateClientScreen
import com.solrorex.keeping.ui.createproject.CreateProjectScreen
import com.solrorex.keeping.ui.createtask.CreateTaskScreen
import com.solrorex.keeping.ui.editentry.breaks.EditHoursBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.EditTimesBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.LockedEditHoursBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.LockedEditTimesBreakScreen
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryScreen
import com.solrorex.keeping.ui.editentry.edithoursentry.LockedEditHoursEntryScreen
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryScreen
import com.solrorex.keeping.ui.editentry.edittimesentry.LockedEditTimesEntryScreen
import com.solrorex.keeping.ui.editentry.transition.BottomSheetTransition
import com.solrorex.keeping.ui.editentry.transition.DialogTransition
import com.solrorex.keeping.ui.help.HelpScreen
import com.solrorex.keeping.ui.magiclink.magiclink.MagicLinkScreen
import com.solrorex.keeping.ui.magiclink.magiclinksent.MagicLinkSentScreen
import com.solrorex.keeping.ui.organisations.OrganisationsScreen
import com.solrorex.keeping.ui.reports.ReportsScreen
import com.solrorex.keeping.ui.selectclient.SelectClientScreen
import com.solrorex.keeping.ui.selectproject.SelectProjectScreen
import com.solrorex.keeping.ui.selecttask.SelectTaskScreen
import com.solrorex.keeping.ui.timesheet.InfiniteTimesheetsScreen
import com.solrorex.keeping.ui.timesheet.TimesheetScreen
import com.nhaarman.triad.d_2
import com.nhaarman.triad.q
import io.reactivex.android.schedulers.AndroidSchedulers
import org.joda.time.LocalDate

/**
 * Implements Navigator by handing screens to triad; every edit screen gets one of the inner
 * listener classes below so its callbacks can reach triad and openLink.
 */
class AppNavigator(
    private val context: Context,
    private val triad: q,
    private val remoteConfigFactory: FeatureFactory,
    private val applicationComponent: (() -> ApplicationComponent)
) : Navigator {

    /**
     * A new feature set is created from the factory on every call, so the timesheet flag is read
     * fresh for each navigation and for the given token.
     */
    private fun remoteConfigFor(authToken: AuthToken): RemoteConfigFeatures =
        remoteConfigFactory.create(authToken)

    override fun openDayOverview(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate?
    ) {
        // The flag picks which timesheet screen to show; both get the same nullable date, named
        // centredDate on one and dateTime on the other.
        if (remoteConfigFor(authToken).useInfiniteTimesheet()) {
            triad.b(
                InfiniteTimesheetsScreen(
                    authToken = authToken,
                    organisation = organisation,
                    centredDate = dateTime
                ),
                TimesheetTransition.instance
            )
        } else {
            triad.b(
                TimesheetScreen(
                    authToken = authToken,
                    organisation = organisation,
                    dateTime = dateTime
                ),
                TimesheetTransition.instance
            )
        }
    }

    override fun replaceBackstackWithTimesheetScreen(
        authToken: AuthToken,
        organisation: Organisation,
        date: LocalDate?
    ) {
        if (remoteConfigFor(authToken).useInfiniteTimesheet()) {
            // Same flag split as openDayOverview, but the screen and transition go through d_2.a
            // before reaching triad, unlike the plain triad.b call there.
            triad.b(d_2.a(
                InfiniteTimesheetsScreen(
                    authToken = authToken,
                    organisation = organisation,
                    centredDate = date
                ),
                ElevationTransition.instance
            ))
        } else {
            triad.b(d_2.a(
                TimesheetScreen(
                    authToken = authToken,
                    organisation = organisation,
                    dateTime = date
                ),
                ElevationTransition.instance
            ))
        }
    }

    override fun logOut() {
        triad.a(AppSettingsScreen(), ElevationTransition.instance)
    }

    override fun openReportsScreen(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // The null last argument means there is no existing entry, so the component is built for a
        // new one; openTimesheetWithTasks passes the real entry here instead.
        val editHoursEntryComponent =
            applicationComponent().createEditHoursEntryComponent(
                authToken,
                organisation,
                dateTime,
                null
            )
        // The listener gets the same component's editor that the screen uses, so task and project
        // picks change the entry being shown.
        triad.a(
            EditHoursEntryScreen(
                editHoursEntryComponent,
                EditHoursEntryListener(
                    authToken,
                    organisation,
                    editHoursEntryComponent.editor
                )
            ),
            DialogTransition()
        )
    }

    override fun openTaskEditor(emailAddress: EmailAddress) {
        triad.a(PasswordScreen(emailAddress), SlideTransition2.instance)
    }

    override fun openSummaryScreen(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // null again means no existing break, so this screen starts from an empty one.
        val createTimesBreakComponent =
            applicationComponent().createTimesBreakComponent(
                authToken,
                organisation,
                dateTime,
                null
            )
        triad.a(
            EditTimesBreakScreen(createTimesBreakComponent, EditTimesBreakListener()),
            BottomSheetTransition.instance
        )
    }

    override fun openCreateTaskScreen(emailAddress: EmailAddress) {
        triad.a(MagicLinkScreen(emailAddress), SlideTransition.instance)
    }

    override fun goToHelpScreen(authToken: AuthToken?, organisation: Organisation?) {
        triad.a(HelpScreen(authToken, organisation), ElevationTransition.instance)
    }

    override fun openTaskCreationWithDefaults(emailAddress: EmailAddress, password: Password) {
        triad.c(OneTimePasswordScreen(emailAddress, password))
    }

    override fun openReportScreen(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        val createEditTimesEntryComponent =
            applicationComponent().createEditTimesEntryProviders(
                authToken,
                organisation,
                dateTime,
                null
            )
        triad.a(
            EditTimesEntryScreen(
                createEditTimesEntryComponent,
                EditTimesEntryListener(
                    authToken,
                    organisation,
                    createEditTimesEntryComponent.editor
                )
            ),
            BottomSheetTransition.instance
        )
    }

    override fun openTaskDetail(emailAddress: EmailAddress) {
        triad.b(d_2.a(EmailScreen(), MagicLinkSentScreen(emailAddress)))
    }

    override fun openUserProfile(authToken: AuthToken) {
        triad.b(d_2.a(OrganisationsScreen(authToken), ElevationTransition.instance))
    }

    override fun openWorkspaceScreen(authToken: AuthToken, organisation: Organisation) {
        if (remoteConfigFor(authToken).useInfiniteTimesheet()) {
            triad.b(
                d_2.a(
                    InfiniteTimesheetsScreen(
                        authToken = authToken,
                        organisation = organisation
                    ),
                    ElevationTransition.instance
                )
            )
        } else {
            triad.b(
                d_2.a(
                    TimesheetScreen(authToken = authToken, organisation = organisation),
                    ElevationTransition.instance
                )
            )
        }
    }

    override fun openTimerScreen(authToken: AuthToken, user: User, organisation: Organisation) {
        triad.a(ReportsScreen(user, authToken, organisation), ElevationTransition.instance)
    }

    override fun openTimesheetWithTasks(
        authToken: AuthToken,
        organisation: Organisation,
        day: LocalDate,
        entry: HoursEntry
    ) {
        // Ongoing entries go to the locked screen, whose listener offers only back and reference
        // clicks; the others get the editable screen with pickers.
        if (entry.isOngoing) {
            val lockedEditHoursEntryProviders =
                applicationComponent().createLockedEditHoursEntryComponent(
                    authToken,
                    organisation,
                    day,
                    entry
                )
            triad.c(
                LockedEditHoursEntryScreen(
                    lockedEditHoursEntryProviders,
                    LockedEditHoursEntryListener()
                )
            )
        } else {
            val editHoursEntryProviders =
                applicationComponent().createEditHoursEntryComponent(
                    authToken,
                    organisation,
                    day,
                    entry
                )
            triad.a(
                EditHoursEntryScreen(
                    editHoursEntryProviders,
                    EditHoursEntryListener(
                        authToken,
                        organisation,
                        editHoursEntryProviders.editor
                    )
                ),
                DialogTransition()
            )
        }
    }

    override fun openTimesheetWithProject(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate,
        entry: RunningTimeEntry
    ) {
        // Same ongoing split as for hours entries; the locked variant here uses triad.a with a
        // DialogTransition, not triad.c.
        if (entry.isOngoing) {
            val state =
                applicationComponent().createEditTimesEntryState(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.a(LockedEditTimesEntryScreen(state, LockedEditTimesEntryListener()), DialogTransition())
        } else {
            val component =
                applicationComponent().createEditTimesEntryProviders(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.a(
                EditTimesEntryScreen(
                    component,
                    EditTimesEntryListener(authToken, organisation, component.editor)
                ),
                DialogTransition()
            )
        }
    }

    override fun openTimesheetWithDetails(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate,
        entry: RunningEntry
    ) {
        // Ongoing breaks open the locked screen, whose listener only handles back.
        if (entry.isOngoing) {
            val component =
                applicationComponent().createLockedTimesBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.c(LockedEditTimesBreakScreen(component, LockedEditTimesBreakListener()))
        } else {
            val component =
                applicationComponent().createTimesBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.a(
                EditTimesBreakScreen(component, EditTimesBreakListener()),
                DialogTransition()
            )
        }
    }

    override fun openTimesheetWithSummary(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate,
        entry: StoppedEntry
    ) {
        if (entry.isOngoing) {
            val component =
                applicationComponent().createLockedHoursBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.c(LockedEditHoursBreakScreen(component, LockedEditHoursBreakListener()))
        } else {
            val component =
                applicationComponent().createHoursBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.a(
                EditHoursBreakScreen(component, EditHoursBreakListener()),
                DialogTransition()
            )
        }
    }

    override fun openTimesheetScreen(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // null for the entry means the break screen starts without an existing break.
        val body =
            applicationComponent().createHoursBreakComponent(
                authToken,
                organisation,
                dateTime,
                null
            )
        triad.a(
            EditHoursBreakScreen(body, EditHoursBreakListener()),
            BottomSheetTransition.instance
        )
    }

    /**
     * project may be null; the listener receives the chosen TaskSummary and is expected to apply
     * it.
     */
    fun openSelectTask(
        authToken: AuthToken,
        organisation: Organisation,
        project: Project?,
        resultListener: (TaskSummary) -> Unit
    ) {
        triad.a(
            SelectTaskScreen(authToken, organisation, project, resultListener),
            WindowBackgroundTransition.instance
        )
    }

    override fun pickClient(
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Client) -> Unit
    ) {
        triad.c(SelectClientScreen(authToken, organisation, resultListener))
    }

    override fun createTaskAndOpen(
        initialTaskName: String,
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Task) -> Unit
    ) {
        triad.c(CreateTaskScreen(initialTaskName, authToken, organisation, resultListener))
    }

    override fun goToStartScreen() {
        triad.a()
    }

    /**
     * date may be null and is passed on unchanged.
     */
    override fun createTimesheetPendingIntent(date: LocalDate?): PendingIntent {
        return MainActivity.createTimesheetPendingIntent(context, date)
    }

    /**
     * The reference url goes straight into an ACTION_VIEW intent, and triad is given that intent.
     */
    private fun openLink(reference: ExternalReference) {
        triad.a(Intent(Intent.ACTION_VIEW, Uri.parse(reference.url)))
    }

    override fun createClient(
        initialClientName: String,
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Client) -> Unit
    ) {
        triad.c(CreateClientScreen(initialClientName, authToken, organisation, resultListener))
    }

    override fun goToHome() {
        triad.a(LibrariesScreen(), ElevationTransition.instance)
    }

    override fun createProject(
        initialProjectName: String,
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Project) -> Unit
    ) {
        triad.c(CreateProjectScreen(initialProjectName, authToken, organisation, resultListener))
    }

    override fun goToSettingsScreen(authToken: AuthToken, organisation: Organisation) {
        // Passes no user, while openTimerScreen passes one to the same screen type.
        triad.a(ReportsScreen(null, authToken, organisation), ElevationTransition.instance)
    }

    fun openSelectProject(
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Project) -> Unit
    ) {
        triad.a(
            SelectProjectScreen(authToken, organisation, resultListener),
            WindowBackgroundTransition.instance
        )
    }

    override fun createShareIntent(): Intent {
        // triad.e() runs before the intent is built.
        triad.e()
        // Restarts MainActivity in a fresh task, clearing any existing one
        return Intent(context, MainActivity::class.java).apply {
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so
            // both flags must stay.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    override fun goToLoginScreen() {
        triad.a(AboutScreen(), ElevationTransition.instance)
    }

    /**
     * Back, dismiss and close all end the same way, with triad.a() and no arguments.
     */
    private inner class EditHoursBreakListener : EditHoursBreakScreen.Listener {

        override fun onBack() {
            triad.a()
        }

        override fun onDismiss() {
            triad.a()
        }

        override fun onClose() {
            triad.a()
        }
    }

    /**
     * Holds the token and organisation so the task and project pickers open for the same
     * organisation as the entry.
     */
    private inner class EditHoursEntryListener(
        private val authToken: AuthToken,
        private val organisation: Organisation,
        private val editor: EditingHoursInput
    ) : EditHoursEntryScreen.Listener {

        override fun onBack() {
            triad.a()
        }

        override fun onReferenceClick(reference: ExternalReference) {
            openLink(reference)
        }

        override fun onDismiss() {
            triad.a()
        }

        override fun onClose() {
            triad.a()
        }

        /**
         * The Single ends after its first value, so the returned Disposable is not kept and the
         * CheckResult lint warning is suppressed.
         */
        @SuppressLint("CheckResult")
        override fun onPickTask() {
            // firstOrError takes only the entry's current value, so the task picker is narrowed by
            // the project set at the moment of the click and does not reopen on later changes.
            editor
                .observeEntry()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { entry ->
                    openSelectTask(authToken, organisation, entry.project2) { task ->
                        editor.setTask(task)
                    }
                }
        }

        override fun onPickProject() {
            // The chosen project is written back into the same editor the screen is bound to.
            openSelectProject(authToken, organisation) { project ->
                editor.setProject(project)
            }
        }
    }

    /**
     * A locked entry only allows going back and following references; nothing here edits it.
     */
    private inner class LockedEditHoursEntryListener : LockedEditHoursEntryScreen.Listener {

        override fun onBack() {
            triad.a()
        }

        override fun onReferenceClick(reference: ExternalReference) {
            openLink(reference)
        }
    }

    private inner class EditTimesBreakListener : EditTimesBreakScreen.Listener {

        override fun onBack() {
            triad.a()
        }

        override fun onDismiss() {
            triad.a()
        }

        override fun onClose() {
            triad.a()
        }
    }

    /**
     * Save, delete and cancel each only call triad.a(); this listener does not write the entry
     * itself.
     */
    private inner class EditTimesEntryListener(
        private val authToken: AuthToken,
        private val organisation: Organisation,
        private val editor: TimesEntryEditor
    ) : EditTimesEntryScreen.EditTimesEntryListener {

        override fun onDeleteRequested() {
            triad.a()
        }

        override fun onReferenceClicked(reference: ExternalReference) {
            openLink(reference)
        }

        override fun onSaveRequested() {
            triad.a()
        }

        override fun onCancelRequested() {
            triad.a()
        }

        /**
         * The Single completes after one value, so its Disposable is dropped on purpose.
         */
        @SuppressLint("CheckResult")
        override fun onTaskClicked() {
            // Reads the entry once, as in EditHoursEntryListener, so the picker is scoped to the
            // project set when the task row is clicked.
            editor.observe()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { entry ->
                    openSelectTask(authToken, organisation, entry.project) { task ->
                        editor.setTask(task)
                    }
                }
        }

        override fun onProjectClicked() {
            // The result callback writes into this listener's editor, the same one the screen
            // shows.
            openSelectProject(authToken, organisation) { project ->
                editor.setProject(project)
            }
        }
    }

    /**
     * The locked times entry offers only delete and reference clicks; delete just calls triad.a().
     */
    private inner class LockedEditTimesEntryListener :
        LockedEditTimesEntryScreen.LockedEditTimesEntryListener {
        override fun onDeleteRequested() {
            triad.a()
        }

        override fun onReferenceClicked(reference: ExternalReference) {
            openLink(reference)
        }
    }

    private inner class LockedEditTimesBreakListener : LockedEditTimesBreakScreen.Listener {
        override fun onBack() {
            triad.a()
        }
    }

    private inner class LockedEditHoursBreakListener : LockedEditHoursBreakScreen.Listener {
        override fun onBack() {
            triad.a()
        }
    }
}
