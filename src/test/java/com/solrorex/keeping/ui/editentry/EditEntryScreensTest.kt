/*
 * Shows eight edit-entry screens through Triad and checks that each gives every container view the
 * presenter attached to it: the creating forms first, then the locked ones, whose project, task
 * and notes views are also read. The fields build the shared pieces in order: server time tied to
 * the organisation's time zone, a timesheet interactor, duration and format providers, and an
 * EntryComponentFactory that hands out editors. The test first waits for a sampled server time to
 * fix today. It then loads the week-old entry, derives hours and break variants from it, and
 * builds each screen's component by hand. Last, an existing hours form is shown with a recording
 * listener to check its cancel and delete calls.
 */
package com.solrorex.keeping.ui.editentry

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Container
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.BreakEditActionProvider
import com.solrorex.keeping.BreakHoursPresenter
import com.solrorex.keeping.BreakTimesPresenter
import com.solrorex.keeping.EditEntryStatusProvider
import com.solrorex.keeping.EntryTimesPresenter2
import com.solrorex.keeping.R
import com.solrorex.keeping.TimeZoneInteractor
import com.solrorex.keeping.clock.ServerTimeRepositoryFactory
import com.solrorex.keeping.entries.DurationCalculator
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetInteractorFactory
import com.solrorex.keeping.entries.ticker.CachingTickerFactory
import com.solrorex.keeping.entry.EntryComponentFactory
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.formatting.OrganisationFormatterProvider
import com.solrorex.keeping.projects.OrganisationProjectRestorer
import com.solrorex.keeping.projects.ProjectsProviderImpl
import com.solrorex.keeping.projects.SimpleProjectsRetriever
import com.solrorex.keeping.projects.TaskAttacher
import com.solrorex.keeping.projects.UserAttacher
import com.solrorex.keeping.tasks.AvailableTasksSource
import com.solrorex.keeping.tasks.ProjectTasksSource
import com.solrorex.keeping.tasks.SimpleTasksRetriever
import com.solrorex.keeping.tasks.TasksRestorer
import com.solrorex.keeping.ui.SignedIn
import com.solrorex.keeping.ui.editentry.breaks.EditHoursBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.EditTimesBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.HoursBreakComponent
import com.solrorex.keeping.ui.editentry.breaks.LockedEditHoursBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.LockedEditTimesBreakScreen
import com.solrorex.keeping.ui.editentry.breaks.LockedHoursBreakComponent
import com.solrorex.keeping.ui.editentry.breaks.LockedTimesBreakComponent
import com.solrorex.keeping.ui.editentry.breaks.TimesBreakComponent
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryComponentImpl
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryDependencies
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryScreen
import com.solrorex.keeping.ui.editentry.edithoursentry.LockedEditHoursEntryScreen
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryProvidersImpl
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntrySaver
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryScreen
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryState
import com.solrorex.keeping.ui.editentry.edittimesentry.LockedEditTimesEntryScreen
import com.solrorex.keeping.ui.editentry.edittimesentry.SimpleEntrySaver
import com.solrorex.keeping.ui.editentry.edittimesentry.TimesheetEntryDeleter
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider2
import com.solrorex.keeping.ui.editentry.hours.EntryHours
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.hours.HoursEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditorOneAdapter
import com.solrorex.keeping.ui.editentry.notes.NotesEditorTwoAdapter
import com.solrorex.keeping.ui.editentry.references.TimeEntryReferencesStore
import com.solrorex.keeping.ui.editentry.times.EntryEditorTimesSelector
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.editentry.toolbar.LocalDateTextProvider
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.solrorex.keeping.user.OrganisationUserInteractor
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import org.joda.time.Seconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * The eight edit-entry screens through Triad, for anna (user 100) in Northwind Studio (organisation 10), each with
 * its component built as UiComponentFactory builds it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class EditEntryScreensTest {

    private val anna = SignedIn("anna@example.com", "anna-pass-1")
    private val organisation = anna.organisationInteractor(anna.organisation("Northwind Studio"))
    /**
     * Server time is read against the time zone TimeZoneInteractor takes from the organisation;
     * today, below, comes from this repository.
     */
    private val serverTime = ServerTimeRepositoryFactory().create(anna.context, anna.api.serverTime(), TimeZoneInteractor(organisation))
    private val user = OrganisationUserInteractor(organisation)
    private val projects = anna.services.projects()
    private val tasks = anna.services.tasks()
    /**
     * The interactor and every retriever, restorer and attacher get the same organisation id, and
     * the interactor gets the user id too; the day entries read below come from this interactor.
     */
    private val timesheet = TimesheetInteractorFactory().createInteractor(
        10, 100, serverTime, anna.services.timesheets(), anna.organisations, user, SimpleProjectsRetriever(10, projects),
        SimpleTasksRetriever(10, tasks), OrganisationProjectRestorer(10, projects), TasksRestorer(10, tasks),
        TaskAttacher(10, projects), UserAttacher(10, projects)
    )
    private val durations = DurationCalculator(CachingTickerFactory(), serverTime)
    private val formatters = OrganisationFormatterProvider(organisation)
    private val feedback = AppFeedbackService.create(anna.context)
    /**
     * One factory for all editors below; each create...Editor call takes a date and an entry, null
     * when no existing entry is edited.
     */
    private val editing = EntryComponentFactory.create(
        organisation, ProjectsProviderImpl.create(10, user, projects), AvailableTasksSource.create(10, user, tasks),
        ProjectTasksSource.create(10, user, projects, tasks), serverTime, durations, false
    )

    /** A listener that does nothing but note each call's name in [calls], as the navigator's listeners only go back or open pickers. */
    private inline fun <reified T> listener(calls: MutableList<String> = mutableListOf()) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> calls += method.name; null } as T

    /**
     * Collects this view if it is a Container with an id, then walks the children depth first;
     * views without an id are left out, and a non-group view ends the walk.
     */
    private fun View.containers(): List<View> =
        (if (this is Container && id != View.NO_ID) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).containers() } } ?: emptyList())

    /**
     * Stops the server SignedIn started.
     */
    @After
    fun tearDown() = anna.shutdown()

    @Test
    fun `each edit screen gives every container view its presenter by id, the locked ones show the entry's texts, the hours form reports cancel and delete as such`() {
        // Subscribed before the refresh so the emission it causes is caught; only times backed by
        // at least one server sample pass.
        val times = serverTime.serverTimes().filter { it.sampleCount > 0 }.test()
        anna.organisations.refresh()
        anna.organisation("Northwind Studio") // loaded again: the server's time comes with its responses
        // Today comes from the first sampled server time rather than the device clock.
        val today = anna.awaitMain { times.values().firstOrNull() }.currentLocalDate()
        // Subscribes to the entries of the day seven days before today, where the locked entry
        // sits.
        val weekAgo = timesheet.getDayEntry(today.minusDays(7)).observeEntries().test()
        // The seed's locked entry: Website, Meetings, "Kick-off"; also as an hours entry and as either kind of break.
        val kickOff = anna.awaitMain { (weekAgo.values().lastOrNull() as? EntriesState.Loaded)?.entries?.firstOrNull() } as FinishedTimesEntry
        // An hours entry copying the kick-off's fields, with a duration of 3600 seconds, one hour.
        val hours = with(kickOff) { FinishedHoursEntry(userId, projectId, position, taskId, taskName, organisationId, description, date, Seconds.seconds(3600), projectName, startedAt, false, entries, tags) }
        // Both breaks keep the kick-off's date, project name and start and end times.
        val timesBreak = with(kickOff) { RunningEntry(userId, projectId, 0, date, projectName, true, entries, tags, startedAt, endedAt) }
        // The hours break also carries the same 3600-second duration.
        val hoursBreak = with(kickOff) { StoppedEntry(userId, projectId, 0, date, startedAt, endedAt, Seconds.seconds(3600), projectName, true, entries, tags) }
        // One date text for today, shared by the toolbar of every screen built here.
        val dateText = LocalDateTextProvider(today, formatters)

        // Editors with no existing entry, as the creating break screens need.
        val breakEditor = editing.createBreakEditor(today, null)
        val hoursBreakEditor = editing.createHoursBreakEditor(today, null)
        // Expected texts of projectTV, taskTV and descriptionET on the locked entry screens.
        val entryTexts = listOf("Website", "Meetings", "Kick-off")
        // Each screen with its number of container views and, for the locked ones, the project, task and notes shown.
        val screens = listOf<Triple<KeepingScreen<Any>, Int, List<String?>?>>(
            Triple(EditTimesEntryScreen(EditTimesEntryProvidersImpl(null, today, formatters, serverTime, organisation, durations, timesheet, feedback,
                editing.createTimesEntryEditor(today, null)), listener()), 8, null),
            Triple(EditHoursEntryScreen(EditHoursEntryComponentImpl(null, today, editing.createHoursEntryEditor(today, null), formatters, serverTime,
                organisation, timesheet, feedback), listener()), 8, null),
            Triple(EditTimesBreakScreen(object : TimesBreakComponent {
                override val toolbarMode = EntryType.CreatingBreak
                override val isEditing = false
                override val toolbarPresenter = dateText
                override val entryAlertPresenter = EntryAlertProvider2(null, serverTime)
                override val notesPresenter = NotesEditorTwoAdapter(breakEditor)
                override val timesState = EntryEditorTimesSelector(breakEditor)
                // Every member that takes an editor gets the same breakEditor, so notes, times and
                // commit state all work on one break.
                override val timesPresenter = BreakTimesPresenter(today, breakEditor, formatters, durations)
                override val entryPresenter = TimesheetEntryDeleter(null, timesheet)
                override val deletePresenter = EditTimesEntrySaver(today, null, breakEditor, timesheet, feedback)
                override val commitPresenter = EditEntryStatusProvider(breakEditor, null)
            }, listener()), 5, null),
            Triple(EditHoursBreakScreen(object : HoursBreakComponent {
                override val toolbarMode = EntryType.CreatingTimeEntry
                override val isEditing = false
                override val toolbarPresenter = dateText
                override val entryAlertPresenter = EntryAlertProvider2(null, serverTime)
                override val notesPresenter = NotesEditorOneAdapter(hoursBreakEditor)
                override val hoursState = object : HoursEditor {
                    // Hands the typed text to the editor; nothing else reacts to it here.
                    override fun withHoursText(text: String) = hoursBreakEditor.setAcceptedText(text)
                }
                override val hoursPresenter = object : EntryHoursProvider {
                    // A getter, so each read builds a new combined stream; it emits once both the
                    // break and the formatter have emitted, pairing the accepted text with the
                    // formatted entered duration, or with null while no duration is entered.
                    override val entryHours: Observable<EntryHours>
                        get() = Observables.combineLatest(hoursBreakEditor.getEditingBreak(), formatters.observeDurationFormatter()) { state, formatter ->
                            EntryHours(state.acceptedText, state.enteredDuration?.let { formatter.format(it) })
                        }
                }
                override val entryPresenter = TimesheetEntryDeleter(null, timesheet)
                override val deletePresenter = SimpleEntrySaver(today, null, hoursBreakEditor, timesheet, feedback)
                override val commitPresenter = BreakEditActionProvider(null, hoursBreakEditor)
            }, listener()), 5, null),
            Triple(LockedEditTimesEntryScreen(object : EditTimesEntryState {
                // The three texts each take another field of the entry; the loop checks only what
                // projectTV, taskTV and descriptionET end up showing.
                override val description = kickOff.projectName.orEmpty()
                override val projectName = kickOff.taskName.orEmpty()
                override val taskName = kickOff.description.orEmpty()
                override val dateTextProvider = dateText
                // Built with the kick-off itself, unlike the creating screens, which pass null.
                override val entryAlertProvider = EntryAlertProvider2(kickOff, serverTime)
                override val projectsTasksSettingsProvider = ProjectsTasksSettingsInteractor(organisation)
                override val entryTimesProvider = EntryTimesPresenter2(kickOff, formatters, durations)
                override val externalReferencesEditor = TimeEntryReferencesStore(kickOff)
            }, listener()), 8, entryTexts),
            Triple(LockedEditHoursEntryScreen(object : EditHoursEntryDependencies {
                override fun toolbarProvider() = dateText
                override fun entryAlertProvider() = EntryAlertProvider2(hours, serverTime)
                override fun entryTitle() = hours.projectName.orEmpty()
                override fun projectsTasksSettingsProvider() = ProjectsTasksSettingsInteractor(organisation)
                override fun deleteLabel() = hours.taskName.orEmpty()
                override fun saveLabel() = hours.description.orEmpty()
                override fun hoursProvider() = object : EntryHoursProvider {
                    // Lazy, so every read of entryHours returns the same stream, unlike the getter
                    // in the hours-break component.
                    override val entryHours: Observable<EntryHours> by lazy {
                        // Both fields get the same formatted duration of the hours entry.
                        Observables.combineLatest(durations.getEntryDuration(hours), formatters.observeDurationFormatter()) { duration, formatter ->
                            EntryHours(formatter.format(duration), formatter.format(duration))
                        }
                    }
                }
                override fun externalReferencesEditor() = TimeEntryReferencesStore(hours)
            }, listener()), 8, entryTexts),
            Triple(LockedEditTimesBreakScreen(object : LockedTimesBreakComponent {
                // The locked break layouts are expected to have no projectTV or taskTV, so
                // findViewById gives null for both, and only descriptionET shows Kick-off.
                override val notesTitle = timesBreak.projectName.orEmpty()
                override val toolbarPresenter = dateText
                override val entryAlertPresenter = EntryAlertProvider2(timesBreak, serverTime)
                // This editor is seeded with timesBreak, so the presenter shows that break's times
                // rather than an empty form.
                override val timesPresenter = BreakTimesPresenter(today, editing.createBreakEditor(today, timesBreak), formatters, durations)
            }, listener()), 5, listOf(null, null, "Kick-off")),
            Triple(LockedEditHoursBreakScreen(object : LockedHoursBreakComponent {
                override val notesTitle = hoursBreak.projectName.orEmpty()
                override val toolbarPresenter = dateText
                override val entryAlertPresenter = EntryAlertProvider2(hoursBreak, serverTime)
                // Reads the hours break's duration through the duration calculator and formats it
                // with the organisation's formatters.
                override val hoursPresenter = BreakHoursPresenter(hoursBreak, durations, formatters)
            }, listener()), 5, listOf(null, null, "Kick-off"))
        )
        for ((screen, count, texts) in screens) {
            // Shown through the activity's own navigator, then the main looper is idled so the
            // view exists before it is read.
            anna.activity.navigator.goTo(screen)
            shadowOf(Looper.getMainLooper()).idle()

            val view = anna.activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            val containers = view.containers()
            // The screen's class name is the message, so a wrong count names the screen.
            assertEquals(screen.javaClass.simpleName, count, containers.size)
            // Each container must be the very view its presenter holds, found through the screen's
            // getPresenter by id.
            containers.forEach { assertSame(it, (screen.getPresenter(it.id) as BasePresenter<*>).container) }
            // A missing view maps to null instead of failing, which is how the break layouts'
            // absent project and task views are checked.
            if (texts != null) assertEquals(texts, listOf(R.id.projectTV, R.id.taskTV, R.id.descriptionET).map { view.findViewById<TextView>(it)?.text?.toString() })
        }

        // An existing hours entry's form: its cancel button reports a cancel, its confirmed delete a delete.
        val calls = mutableListOf<String>()
        // An existing hours entry: the editor is seeded with it, and listener(calls) records each
        // call the form makes.
        anna.activity.navigator.goTo(EditHoursEntryScreen(EditHoursEntryComponentImpl(hours, hours.date, editing.createHoursEntryEditor(hours.date, hours), formatters,
            serverTime, organisation, timesheet, feedback), listener(calls)))
        shadowOf(Looper.getMainLooper()).idle()
        anna.activity.findViewById<View>(R.id.cancelButton).performClick()
        // Emits on the view's delete-request stream directly, the point a confirmed delete
        // reaches, so no dialog is clicked.
        anna.activity.findViewById<EditEntryView>(R.id.entryView).deleteRequests.onNext(Unit)
        // No looper run sits between the two actions and this check, so both calls have to arrive
        // synchronously, in this order.
        assertEquals(listOf("onCancelRequested", "onDeleteRequested"), calls)
    }
}
