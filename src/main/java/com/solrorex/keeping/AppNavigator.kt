/*
 * Turns the app's navigation requests into Triad operations: goTo pushes a screen with an optional
 * transition, and replaceWith swaps in either one screen or a whole new Backstack. Timesheet
 * destinations ask a remote-config feature object, built per auth token, whether to show the
 * infinite or the plain timesheet screen. Entry and break editors get their component from the
 * applicationComponent factory, which receives null for a new item or the existing entry. Each
 * entry's isOngoing flag picks between a locked and an editable screen. Inner listener classes
 * close those screens with goBack, open external links through an ACTION_VIEW intent, and chain
 * into the task and project pickers, whose results are written back into the same editor that the
 * screen uses.
 */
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
import com.nhaarman.triad.Backstack
import com.nhaarman.triad.Triad
import com.solrorex.keeping.resources.ApplicationComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.joda.time.LocalDate

/**
 * Implements Navigator on top of one Triad instance, which every method drives. The
 * applicationComponent lambda is called each time an editor component is needed, so it is resolved
 * when navigating rather than when the navigator is built. The context is only used to build
 * intents for MainActivity.
 */
class AppNavigator(
    private val context: Context,
    private val triad: Triad,
    private val remoteConfigFactory: FeatureFactory,
    private val applicationComponent: (() -> ApplicationComponent)
) : Navigator {

    /**
     * Nothing is cached here, so every timesheet navigation asks the factory again for the
     * features that belong to that token.
     */
    private fun remoteConfigFor(authToken: AuthToken): RemoteConfigFeatures =
        remoteConfigFactory.create(authToken)

    override fun openDayOverview(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate?
    ) {
        // The flag picks which timesheet screen to show; both get the same nullable date.
        if (remoteConfigFor(authToken).useInfiniteTimesheet()) {
            // replaceWith with a single screen swaps the current screen instead of pushing one, so
            // back does not return to the screen being left. Compare
            // replaceBackstackWithTimesheetScreen, which discards the whole stack.
            triad.replaceWith(
                InfiniteTimesheetsScreen(
                    authToken = authToken,
                    organisation = organisation,
                    date = dateTime
                ),
                TimesheetTransition
            )
        } else {
            triad.replaceWith(
                TimesheetScreen(
                    authToken = authToken,
                    organisation = organisation,
                    date = dateTime
                ),
                TimesheetTransition
            )
        }
    }

    /**
     * Backstack.single leaves the timesheet as the only entry, so no earlier screen stays
     * reachable with back. ElevationTransition is used here, while openDayOverview uses
     * TimesheetTransition.
     */
    override fun replaceBackstackWithTimesheetScreen(
        authToken: AuthToken,
        organisation: Organisation,
        date: LocalDate?
    ) {
        if (remoteConfigFor(authToken).useInfiniteTimesheet()) {
            // Same flag split as openDayOverview.
            triad.replaceWith(Backstack.single(
                InfiniteTimesheetsScreen(
                    authToken = authToken,
                    organisation = organisation,
                    date = date
                ),
                ElevationTransition
            ))
        } else {
            triad.replaceWith(Backstack.single(
                TimesheetScreen(
                    authToken = authToken,
                    organisation = organisation,
                    date = date
                ),
                ElevationTransition
            ))
        }
    }

    override fun goToAppSettingsScreen() {
        triad.goTo(AppSettingsScreen(), ElevationTransition)
    }

    override fun openNewHoursEntry(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // The null last argument means there is no existing entry, so the component is built for a
        // new one; openHoursEntry passes the real entry here instead.
        val editHoursEntryComponent =
            applicationComponent().createEditHoursEntryComponent(
                authToken,
                organisation,
                dateTime,
                null
            )
        // The listener is given the editor from the same component the screen uses, so a task or
        // project picked later lands in this entry. A new hours entry opens with DialogTransition,
        // while a new times entry or break opens with BottomSheetTransition.
        triad.goTo(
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

    override fun openPasswordScreen(emailAddress: EmailAddress) {
        triad.goTo(PasswordScreen(emailAddress), SlideTransition2)
    }

    override fun openNewTimesBreak(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // A null entry asks the factory for a fresh break. Existing breaks go through
        // openTimesBreak, which opens with DialogTransition instead of the bottom sheet.
        val createTimesBreakComponent =
            applicationComponent().createTimesBreakComponent(
                authToken,
                organisation,
                dateTime,
                null
            )
        triad.goTo(
            EditTimesBreakScreen(createTimesBreakComponent, EditTimesBreakListener()),
            BottomSheetTransition
        )
    }

    override fun openMagicLinkScreen(emailAddress: EmailAddress) {
        triad.goTo(MagicLinkScreen(emailAddress), SlideTransition)
    }

    override fun goToHelpScreen(authToken: AuthToken?, organisation: Organisation?) {
        triad.goTo(HelpScreen(authToken, organisation), ElevationTransition)
    }

    override fun openOneTimePasswordScreen(emailAddress: EmailAddress, password: Password) {
        // No transition is passed, so Triad's default animation applies, as it also does for
        // pickClient and createTaskAndOpen.
        triad.goTo(OneTimePasswordScreen(emailAddress, password))
    }

    override fun openNewTimesEntry(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // Uses the same factory method as openTimesEntry's editable path, with null in place of an
        // entry.
        val createEditTimesEntryComponent =
            applicationComponent().createEditTimesEntryProviders(
                authToken,
                organisation,
                dateTime,
                null
            )
        triad.goTo(
            EditTimesEntryScreen(
                createEditTimesEntryComponent,
                EditTimesEntryListener(
                    authToken,
                    organisation,
                    createEditTimesEntryComponent.editor
                )
            ),
            BottomSheetTransition
        )
    }

    override fun openMagicLinkSentScreen(emailAddress: EmailAddress) {
        // The whole stack is replaced by exactly two screens, with MagicLinkSentScreen on top and
        // EmailScreen beneath it. Back from the sent screen therefore lands on the email screen,
        // and any screens pushed earlier, such as MagicLinkScreen, are dropped.
        triad.replaceWith(Backstack.of(EmailScreen(), MagicLinkSentScreen(emailAddress)))
    }

    override fun openOrganisationsScreen(authToken: AuthToken) {
        // After this the organisations screen is the only entry in the stack.
        triad.replaceWith(Backstack.single(OrganisationsScreen(authToken), ElevationTransition))
    }

    override fun openWorkspaceScreen(authToken: AuthToken, organisation: Organisation) {
        // Same flag split as the other timesheet methods, but no date is passed, so the screen
        // constructors' default for date applies.
        if (remoteConfigFor(authToken).useInfiniteTimesheet()) {
            triad.replaceWith(
                Backstack.single(
                    InfiniteTimesheetsScreen(
                        authToken = authToken,
                        organisation = organisation
                    ),
                    ElevationTransition
                )
            )
        } else {
            triad.replaceWith(
                Backstack.single(
                    TimesheetScreen(authToken = authToken, organisation = organisation),
                    ElevationTransition
                )
            )
        }
    }

    override fun openUserReportsScreen(authToken: AuthToken, user: User, organisation: Organisation) {
        // The user goes first. goToOrganisationReportsScreen passes null in that slot to the same
        // screen.
        triad.goTo(ReportsScreen(user, authToken, organisation), ElevationTransition)
    }

    override fun openHoursEntry(
        authToken: AuthToken,
        organisation: Organisation,
        day: LocalDate,
        entry: HoursEntry
    ) {
        // An ongoing entry gets the locked screen with its reduced listener, which offers only
        // cancel and reference clicks, and Triad's default transition. A stopped entry gets the
        // full editor with DialogTransition.
        if (entry.isOngoing) {
            val lockedEditHoursEntryProviders =
                applicationComponent().createLockedEditHoursEntryComponent(
                    authToken,
                    organisation,
                    day,
                    entry
                )
            triad.goTo(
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
            triad.goTo(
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

    override fun openTimesEntry(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate,
        entry: RunningTimeEntry
    ) {
        // Same ongoing split as for hours entries; the locked variant here opens with a
        // DialogTransition.
        if (entry.isOngoing) {
            // The locked path builds its input with createEditTimesEntryState, not with the
            // providers factory that the editable path uses. Both receive the same four arguments.
            val state =
                applicationComponent().createEditTimesEntryState(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.goTo(LockedEditTimesEntryScreen(state, LockedEditTimesEntryListener()), DialogTransition())
        } else {
            val component =
                applicationComponent().createEditTimesEntryProviders(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            // As in openHoursEntry, the listener shares component.editor, so picker results update
            // the entry shown on this screen.
            triad.goTo(
                EditTimesEntryScreen(
                    component,
                    EditTimesEntryListener(authToken, organisation, component.editor)
                ),
                DialogTransition()
            )
        }
    }

    override fun openTimesBreak(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate,
        entry: RunningEntry
    ) {
        // The break's entry is a RunningEntry. The ongoing check routes it to the locked break
        // screen, shown with the default transition, and otherwise to the editable one with
        // DialogTransition.
        if (entry.isOngoing) {
            val component =
                applicationComponent().createLockedTimesBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.goTo(LockedEditTimesBreakScreen(component, LockedEditTimesBreakListener()))
        } else {
            val component =
                applicationComponent().createTimesBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.goTo(
                EditTimesBreakScreen(component, EditTimesBreakListener()),
                DialogTransition()
            )
        }
    }

    override fun openHoursBreak(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate,
        entry: StoppedEntry
    ) {
        // The parameter type is StoppedEntry, yet the same isOngoing branch decides between the
        // locked and editable hours-break screens.
        if (entry.isOngoing) {
            val component =
                applicationComponent().createLockedHoursBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.goTo(LockedEditHoursBreakScreen(component, LockedEditHoursBreakListener()))
        } else {
            val component =
                applicationComponent().createHoursBreakComponent(
                    authToken,
                    organisation,
                    dateTime,
                    entry
                )
            triad.goTo(
                EditHoursBreakScreen(component, EditHoursBreakListener()),
                DialogTransition()
            )
        }
    }

    override fun openNewHoursBreak(
        authToken: AuthToken,
        organisation: Organisation,
        dateTime: LocalDate
    ) {
        // Reuses the factory from openHoursBreak with a null entry, so the same editor screen
        // serves both creating and editing. Only the transition differs here.
        val body =
            applicationComponent().createHoursBreakComponent(
                authToken,
                organisation,
                dateTime,
                null
            )
        triad.goTo(
            EditHoursBreakScreen(body, EditHoursBreakListener()),
            BottomSheetTransition
        )
    }

    /**
     * This is a public helper, not a Navigator override. The edit listeners call it with whatever
     * project the current entry holds, which may be null. resultListener is handed to the screen,
     * which calls it with the chosen TaskSummary.
     */
    fun openSelectTask(
        authToken: AuthToken,
        organisation: Organisation,
        project: Project?,
        resultListener: (TaskSummary) -> Unit
    ) {
        triad.goTo(
            SelectTaskScreen(authToken, organisation, project, resultListener),
            WindowBackgroundTransition
        )
    }

    /**
     * The chosen Client reaches the caller only through resultListener. This method returns
     * nothing.
     */
    override fun pickClient(
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Client) -> Unit
    ) {
        triad.goTo(SelectClientScreen(authToken, organisation, resultListener))
    }

    override fun createTaskAndOpen(
        initialTaskName: String,
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Task) -> Unit
    ) {
        // initialTaskName seeds the create screen, and the created Task is reported back through
        // resultListener.
        triad.goTo(CreateTaskScreen(initialTaskName, authToken, organisation, resultListener))
    }

    override fun navigateBack() {
        // Pops the top screen. Every listener below ends its screen this same way.
        triad.goBack()
    }

    override fun createTimesheetPendingIntent(date: LocalDate?): PendingIntent {
        // A null date is forwarded unchanged, and MainActivity.createPendingIntent decides what it
        // means.
        return MainActivity.createPendingIntent(context, date)
    }

    private fun openLink(reference: ExternalReference) {
        // The reference's url string is parsed into a Uri and opened with ACTION_VIEW through
        // Triad, so whatever app on the device handles that Uri shows it.
        triad.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(reference.url)))
    }

    override fun createClient(
        initialClientName: String,
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Client) -> Unit
    ) {
        // Same shape as createTaskAndOpen: a seed name in, the created Client out through
        // resultListener.
        triad.goTo(CreateClientScreen(initialClientName, authToken, organisation, resultListener))
    }

    override fun goToLibrariesScreen() {
        triad.goTo(LibrariesScreen(), ElevationTransition)
    }

    override fun createProject(
        initialProjectName: String,
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Project) -> Unit
    ) {
        // The created Project is delivered through resultListener. Unlike openSelectProject, no
        // transition is given.
        triad.goTo(CreateProjectScreen(initialProjectName, authToken, organisation, resultListener))
    }

    override fun goToOrganisationReportsScreen(authToken: AuthToken, organisation: Organisation) {
        // Passes no user, while openUserReportsScreen passes one to the same screen type.
        triad.goTo(ReportsScreen(null, authToken, organisation), ElevationTransition)
    }

    fun openSelectProject(
        authToken: AuthToken,
        organisation: Organisation,
        resultListener: (Project) -> Unit
    ) {
        // Uses WindowBackgroundTransition, like openSelectTask, so both pickers reached from the
        // edit listeners animate the same way.
        triad.goTo(
            SelectProjectScreen(authToken, organisation, resultListener),
            WindowBackgroundTransition
        )
    }

    override fun createRestartIntent(): Intent {
        // triad.reset() runs before the intent is built.
        triad.reset()
        // Restarts MainActivity in a fresh task, clearing any existing one
        return Intent(context, MainActivity::class.java).apply {
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
            // which is why the two flags are combined.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    override fun goToAboutScreen() {
        triad.goTo(AboutScreen(), ElevationTransition)
    }

    /**
     * Back, dismiss and close all end the same way, with triad.goBack() and no arguments.
     */
    private inner class EditHoursBreakListener : EditHoursBreakScreen.Listener {

        override fun onUpClicked() {
            triad.goBack()
        }

        override fun onEntrySaved() {
            triad.goBack()
        }

        override fun onEntryDeleted() {
            triad.goBack()
        }
    }

    /**
     * Holds the token and organisation so the pickers can be opened for the same account. The
     * editor receives whatever those pickers return.
     */
    private inner class EditHoursEntryListener(
        private val authToken: AuthToken,
        private val organisation: Organisation,
        private val editor: EditingHoursInput
    ) : EditHoursEntryScreen.Listener {

        override fun onCancelRequested() {
            triad.goBack()
        }

        /**
         * Link opening is shared with the other listeners through the outer openLink.
         */
        override fun onReferenceClicked(reference: ExternalReference) {
            openLink(reference)
        }

        override fun onSaveRequested() {
            // Saving, deleting and cancelling all only pop the screen. No entry is written from
            // this listener.
            triad.goBack()
        }

        override fun onDeleteRequested() {
            triad.goBack()
        }

        @SuppressLint("CheckResult")
        override fun onTaskClicked() {
            // firstOrError takes the entry's current value once. It then ends the subscription, or
            // errors if the stream completes empty, so later edits do not reopen the picker. The
            // result is moved to the main thread before Triad is used. The SuppressLint covers the
            // Disposable that subscribe returns and that is not kept.
            editor
                .observeEntry()
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { entry ->
                    openSelectTask(authToken, organisation, entry.project) { task ->
                        editor.setTask(task)
                    }
                }
        }

        override fun onProjectClicked() {
            // No current value is read here. Unlike onTaskClicked, the project picker opens at
            // once and its result is given to editor.setProject.
            openSelectProject(authToken, organisation) { project ->
                editor.setProject(project)
            }
        }
    }

    /**
     * The locked hours entry has no save, delete or pickers, only cancel and external links.
     */
    private inner class LockedEditHoursEntryListener : LockedEditHoursEntryScreen.Listener {

        override fun onCancelRequested() {
            triad.goBack()
        }

        override fun onReferenceClicked(reference: ExternalReference) {
            openLink(reference)
        }
    }

    /**
     * Mirrors EditHoursBreakListener: up, save and delete all just pop the break screen.
     */
    private inner class EditTimesBreakListener : EditTimesBreakScreen.Listener {

        override fun onUpClicked() {
            triad.goBack()
        }

        override fun onEntrySaved() {
            triad.goBack()
        }

        override fun onEntryDeleted() {
            triad.goBack()
        }
    }

    /**
     * Save, delete and cancel each only call triad.goBack(); this listener does not write the entry
     * itself.
     */
    private inner class EditTimesEntryListener(
        private val authToken: AuthToken,
        private val organisation: Organisation,
        private val editor: TimesEntryEditor
    ) : EditTimesEntryScreen.EditTimesEntryListener {

        override fun onDeleteRequested() {
            triad.goBack()
        }

        override fun onReferenceClicked(reference: ExternalReference) {
            openLink(reference)
        }

        override fun onSaveRequested() {
            triad.goBack()
        }

        override fun onCancelRequested() {
            triad.goBack()
        }

        @SuppressLint("CheckResult")
        override fun onTaskClicked() {
            // Same one-shot pattern as the hours listener, but TimesEntryEditor exposes its stream
            // as observe() instead of observeEntry().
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
            // The chosen project is written with editor.setProject on the times editor that the
            // screen shares.
            openSelectProject(authToken, organisation) { project ->
                editor.setProject(project)
            }
        }
    }

    /**
     * The locked times entry offers only delete and reference clicks; delete just calls triad.goBack().
     */
    private inner class LockedEditTimesEntryListener :
        LockedEditTimesEntryScreen.LockedEditTimesEntryListener {
        override fun onDeleteRequested() {
            triad.goBack()
        }

        override fun onReferenceClicked(reference: ExternalReference) {
            // Reference clicks open the link just as they do in the editable times listener.
            openLink(reference)
        }
    }

    /**
     * The locked times break only offers up, and that pops the screen.
     */
    private inner class LockedEditTimesBreakListener : LockedEditTimesBreakScreen.Listener {
        override fun onUpClicked() {
            triad.goBack()
        }
    }

    /**
     * The locked hours break has the same single up action as the locked times break.
     */
    private inner class LockedEditHoursBreakListener : LockedEditHoursBreakScreen.Listener {
        override fun onUpClicked() {
            triad.goBack()
        }
    }
}
