/*
 * Exercises entry editing end to end under Robolectric. Lazy fields log in to a BackendServer
 * started per test, then build the organisation, server time, timesheet and project providers that
 * every editor, saver and deleter shares. Each test drives an editor through its presenters or
 * selectors and waits on the main looper for the editor state it needs. It then saves or deletes,
 * and polls the server's entry list, where entries are found by their notes, for the outcome. A
 * day's entries are observed by one cached observer per date, so later checks see every state
 * since that day was first used.
 */
package com.solrorex.keeping.editing

import android.os.Looper
import backend.BackendServer
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.Password
import com.solrorex.keeping.TimeZoneInteractor
import com.solrorex.keeping.api.WebConfig
import com.solrorex.keeping.api.impl.AuthApiFactory
import com.solrorex.keeping.authentication.AuthenticationFacadeImpl
import com.solrorex.keeping.authentication.LoginResult
import com.solrorex.keeping.authentication.PreferencesAuthTokenStore
import com.solrorex.keeping.authentication.storage.SharedPreferencesAuthTokenRepository
import com.solrorex.keeping.clock.ServerTimeInterceptor
import com.solrorex.keeping.clock.ServerTimeRepositoryFactory
import com.solrorex.keeping.entries.DurationCalculator
import com.solrorex.keeping.entries.EntriesState
import com.solrorex.keeping.entries.FinishedHoursEntry
import com.solrorex.keeping.entries.FinishedTimesEntry
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.TimesheetDay
import com.solrorex.keeping.entries.TimesheetInteractorFactory
import com.solrorex.keeping.entries.ticker.CachingTickerFactory
import com.solrorex.keeping.entry.EntryComponentFactory
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.formatting.OrganisationFormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.projects.OrganisationProjectRestorer
import com.solrorex.keeping.projects.TaskAttacher
import com.solrorex.keeping.projects.UserAttacher
import com.solrorex.keeping.projects.SimpleProjectsRetriever
import com.solrorex.keeping.projects.ProjectsProviderImpl
import com.solrorex.keeping.tasks.AvailableTasksSource
import com.solrorex.keeping.tasks.ProjectTasksSource
import com.solrorex.keeping.tasks.SimpleTasksRetriever
import com.solrorex.keeping.tasks.TasksRestorer
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryComponentImpl
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntrySaver
import com.solrorex.keeping.ui.editentry.edittimesentry.SimpleEntrySaver
import com.solrorex.keeping.ui.editentry.edittimesentry.TimesheetEntryDeleter
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryProvidersImpl
import com.solrorex.keeping.ui.editentry.notes.NotesEditorOneAdapter
import com.solrorex.keeping.ui.editentry.notes.NotesEditorTwoAdapter
import com.solrorex.keeping.ui.editentry.references.TimeEntryReferencesEditor
import com.solrorex.keeping.ui.editentry.times.EntryEditorTimesSelector
import com.solrorex.keeping.user.OrganisationUserInteractor
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import net.elrarix.Result
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.Seconds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Editing anna's (user 100) entries in Northwind Studio (organisation 10) through the editors,
 * savers and deleters as UiComponentFactory builds them, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EditEntryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * Lazy, so the server starts only when the first test step needs the API.
     */
    private val api by lazy { AuthApiFactory(WebConfig(server.start(), 1, "secret"), PreferencesAuthTokenStore(app), ServerTimeInterceptor()) }
    /**
     * Logs in once, on first use, with the account's password and builds the authenticated
     * services for that token. The cast fails the test if login does not succeed.
     */
    private val services by lazy {
        val login = AuthenticationFacadeImpl(api.authentication(), SharedPreferencesAuthTokenRepository(app))
            .login(EmailAddress.parse("anna@example.com")!!, Password("anna-pass-1")).blockingFirst()
        api.createServices((login as LoginResult.Success).authToken)
    }
    private val organisations by lazy { OrganisationsListInteractorImpl(services.preferences()) }
    private val organisation by lazy { CurrentOrganisationProvider(10, null, organisations) }
    /**
     * Server time takes its zone from the current organisation through TimeZoneInteractor.
     */
    private val serverTime by lazy { ServerTimeRepositoryFactory().create(app, api.serverTime(), TimeZoneInteractor(organisation)) }
    private val user by lazy { OrganisationUserInteractor(organisation) }
    /**
     * One timesheet interactor for organisation 10 and user 100. It reads and restores projects
     * and tasks through the same authenticated services as the editors, and every save and delete
     * below goes through it.
     */
    private val timesheet by lazy {
        val projects = services.projects()
        TimesheetInteractorFactory().createInteractor(
            10, 100, serverTime, services.timesheets(), organisations, user,
            SimpleProjectsRetriever(10, projects), SimpleTasksRetriever(10, services.tasks()), OrganisationProjectRestorer(10, projects),
            TasksRestorer(10, services.tasks()), TaskAttacher(10, projects), UserAttacher(10, projects)
        )
    }
    private val durations by lazy { DurationCalculator(CachingTickerFactory(), serverTime) }
    private val formatters by lazy { OrganisationFormatterProvider(organisation) }
    private val feedback by lazy { AppFeedbackService.create(app) }
    /** One list for the editors and the select-project screen, as UiComponentFactory has it. */
    private val projects by lazy { ProjectsProviderImpl.create(10, user, services.projects()) }
    /**
     * Each call builds a new component, so editors created by separate calls share only the lazy
     * providers. newSelection is handed through unchanged.
     */
    private fun editEntryComponent(newSelection: Boolean = false) = EntryComponentFactory.create(
        organisation,
        projects,
        AvailableTasksSource.create(10, user, services.tasks()),
        ProjectTasksSource.create(10, user, services.projects(), services.tasks()),
        serverTime, durations, newSelection
    )

    /**
     * A null entry opens the screen for a new entry. Otherwise the screen edits the given one on
     * date.
     */
    private fun timesScreen(date: LocalDate, entry: RunningTimeEntry?, newSelection: Boolean = false) = EditTimesEntryProvidersImpl(
        entry, date, formatters, serverTime, organisation, durations, timesheet, feedback,
        editEntryComponent(newSelection).createTimesEntryEditor(date, entry)
    )

    private fun hoursScreen(date: LocalDate, entry: HoursEntry?) = EditHoursEntryComponentImpl(
        timeEntry = entry, date = date, entryEditor = editEntryComponent().createHoursEntryEditor(date, entry),
        formatterProvider = formatters, serverTimeProvider = serverTime, organisationInteractor = organisation,
        timesheetInteractor = timesheet, appFeedbackInfoProvider = feedback
    )

    /** The server's today in the organisation's zone. */
    private val today by lazy { serverTime.serverTimes().filter { it.sampleCount > 0 }.blockingFirst().currentLocalDate() }

    /** Runs the main looper until [done] gives a value other than null or false. */
    private fun <T> await(done: () -> T?): T {
        val end = System.currentTimeMillis() + 15000 // the first request of a run is slow on a busy machine
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // A value counts only when it is neither null nor false, so Boolean conditions wait
            // for true.
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Keeps one observer per date, so a day's stream is subscribed once and keeps recording for
     * the rest of the test.
     */
    private val days = mutableMapOf<LocalDate, TestObserver<EntriesState>>()

    /** The loaded entries of [date] once [done] holds for them; each day is observed from its first use on. */
    private fun entries(date: LocalDate = today, done: (List<TimesheetDay>) -> Boolean = { true }): List<TimesheetDay> {
        // getOrPut subscribes only on the first call for a date. Later calls reuse that observer
        // and look at its newest value.
        val day = days.getOrPut(date) { timesheet.getDayEntry(date).observeEntries().test() }
        // Only a Loaded state counts, and takeIf(done) yields null until done holds. A check such
        // as `it.any { ... }` therefore keeps waiting until a later load shows a saved entry.
        return await { (day.values().lastOrNull() as? EntriesState.Loaded)?.entries?.takeIf(done) }
    }

    /** The latest value of [source] once [done] holds for it. */
    private fun <T> latest(source: Observable<T>, done: (T) -> Boolean = { true }): T {
        // A fresh subscription per call, disposed once the value is found. assertNoErrors makes an
        // error in the source fail the wait at once.
        val values = source.test()
        return await { values.assertNoErrors().values().lastOrNull()?.takeIf(done) }.also { values.dispose() }
    }

    /**
     * The first item [match] takes from a list source, as the select-project and select-task screens offer it, picked at a
     * person's pace: a second after the list first shows it. The app hands each server list on twice in a row, and each
     * list sends the editor's default again; a pick between the two is lost, and no person can pick that fast.
     */
    private fun <T> pick(source: Observable<out Result<List<T>>>, match: (T) -> Boolean): T {
        val lists = source.test()
        // Records when a successful list first contains a match. Failures and lists without one
        // keep await polling.
        val shown = await { System.currentTimeMillis().takeIf { (lists.values().lastOrNull() as? Result.Success)?.value?.any(match) == true } }
        await { System.currentTimeMillis() > shown + 1000 }
        // Takes the newest list after the pause, so the pick comes from the last of the repeated
        // deliveries.
        return (lists.assertNoErrors().values().last() as Result.Success).value.first(match).also { lists.dispose() }
    }

    /**
     * Server threads change the backend's entries, so reads lock on the same backend object. find
     * gives the first entry with those notes, or null.
     */
    private fun onServer(notes: String) = synchronized(server.backend) { server.backend.entries.find { it.notes == notes } }
    /**
     * Polls until an entry with these notes exists and done holds for it, then returns that entry.
     */
    private fun awaitServer(notes: String, done: (backend.Entry) -> Boolean = { true }) = await { onServer(notes)?.takeIf(done) }
    /**
     * Start and end as their local times' strings, null when missing. For the saved work entry the
     * assertions expect "11:00" and "12:30".
     */
    private fun at(entry: backend.Entry) = listOf(entry.start?.toLocalTime()?.toString(), entry.end?.toLocalTime()?.toString())

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a new times entry is saved with its project, task, times and notes, and without an end it runs`() {
        // Loads today first, which also resolves today from server time, so the day is observed
        // before anything is saved.
        entries()
        val screen = timesScreen(today, null)
        // Subscribed from the start, so its last value is the screen's current verdict.
        val canSave = screen.entrySaver.observeCanSave().test()
        val shown = screen.editor.observe().test() // the screen watches its editor all the time it is shown
        await { shown.values().lastOrNull()?.task } // a person picks once the editor shows its own project and task
        pick(projects.availableProjects2) { it.id == 53 } // and the list is the server's, with the archived project, not the account's
        screen.editor.setProject(pick(projects.availableProjects2) { it.id == 51 })
        val picked = System.currentTimeMillis() + 500 // the project's own task comes with its load; a person picks a task after
        await { System.currentTimeMillis() > picked && shown.values().lastOrNull()?.project?.id == 51 }
        screen.editor.setTask(pick(AvailableTasksSource.create(10, user, services.tasks()).tasks()) { it.id == 41 })
        screen.timesSelector.setStartTime(LocalTime(11, 0))
        screen.timesSelector.setEndTime(LocalTime(12, 30))
        screen.notesEditor.updateNotes("Login form")
        // Waits until the editor holds the project, task, end time and notes together before
        // saving.
        latest(screen.editor.observe()) { it.notes == "Login form" && it.project?.id == 51 && it.task?.id == 41 && it.endTime != null }
        assertEquals(true, canSave.values().last())

        // refresh() on the saver is the save action.
        screen.entrySaver.refresh()
        val saved = awaitServer("Login form")
        // The saved entry keeps project 51 and task 41 as picked.
        assertEquals(listOf(51, 41), listOf(saved.projectId, saved.taskId))
        assertEquals(listOf("11:00", "12:30"), at(saved))
        // Waits until the day's reload shows the entry, matched here by projectName against the
        // notes text.
        entries { it.any { e -> e.projectName == "Login form" } }

        // With no times set, the new entry has no end, and the server records it as running.
        val timer = timesScreen(today, null)
        timer.notesEditor.updateNotes("Timer")
        latest(timer.editor.observe()) { it.notes == "Timer" && it.project != null && it.task != null }
        timer.entrySaver.refresh()
        assertTrue(awaitServer("Timer").running)
    }

    @Test
    fun `a new hours entry is saved with the hours typed in either form the parser reads`() {
        entries()
        // Both forms must parse: "1:30" as hours and minutes gives 1.5, and "2,5" with a decimal
        // comma gives 2.5.
        for ((typed, hours) in listOf("1:30" to 1.5, "2,5" to 2.5)) {
            val screen = hoursScreen(today, null)
            val state = screen.editor.observeEntry().test() // the screen listens before anything is typed
            screen.getNotesPresenter().updateNotes("Hours $hours")
            screen.getHoursListener().withHoursText(typed)
            // Waits until the notes, the accepted hours text and a default project are all in the
            // state, so the save carries them.
            await { state.values().lastOrNull()?.takeIf { it.notes == "Hours $hours" && it.acceptedText == typed && it.project != null } }
            screen.getEntryPresenter().refresh()
            // A delta of 0.0 demands the exact hours: 1.5 and 2.5 are exact in binary.
            assertEquals(hours, awaitServer("Hours $hours").hours, 0.0)
            entries { it.any { e -> e.projectName == "Hours $hours" } }
        }
    }

    @Test
    fun `an existing hours entry takes new hours, loses a removed reference and keeps its notes`() {
        entries()
        // 5400 seconds is 1.5 hours, saved with the notes "Hours" and no project or task.
        timesheet.createDurationEntry(today, null, null, Seconds.seconds(5400), "Hours")
        val saved = entries { it.any { e -> e is FinishedHoursEntry } }.single { it is FinishedHoursEntry } as FinishedHoursEntry
        val reference = ExternalReference("MYP-13", ExternalReference.ExternalReferenceType.Jira, "MYP-13", "https://example.com/MYP-13", false)
        // The reference is added only to the local copy the screen edits. Removing it, and
        // entering new hours, must still save with the notes unchanged.
        val screen = hoursScreen(today, saved.copy(tags = listOf(reference)))
        val state = screen.editor.observeEntry().test()
        screen.getReferencesPresenter().removeExternalReference(reference)
        screen.getHoursListener().withHoursText("2")
        await { state.values().lastOrNull()?.takeIf { it.acceptedText == "2" && it.externalReferences.isEmpty() && it.notes == "Hours" } }
        screen.getEntryPresenter().refresh()
        // After the save the server's entry has 2.0 hours.
        awaitServer("Hours") { it.hours == 2.0 }
    }

    @Test
    fun `a break is added by its times and edited`() {
        entries()
        // A break editor by start and end times. The adapters and selector wrap this one editor,
        // so all three write to the same state.
        val editor = editEntryComponent().createBreakEditor(today, null)
        NotesEditorTwoAdapter(editor).updateNotes("Lunch")
        EntryEditorTimesSelector(editor).setStartTime(LocalTime(13, 0))
        EntryEditorTimesSelector(editor).setEndTime(LocalTime(13, 30))
        latest(editor.status) { it.notes == "Lunch" && it.endTime != null }
        // With a null entry the saver creates a new break for today.
        EditTimesEntrySaver(today, null, editor, timesheet, feedback).refresh()
        // The server stores it with purpose "break" and the times set: 13:00 to 13:30.
        assertEquals(listOf("13:00", "13:30"), at(awaitServer("Lunch") { it.purpose == "break" }))

        // The reloaded break is read as a RunningEntry so it can be handed to the editor for
        // editing.
        val lunch = entries { it.any { e -> e.projectName == "Lunch" } }.single { it.projectName == "Lunch" } as RunningEntry
        val edit = editEntryComponent().createBreakEditor(today, lunch)
        EntryEditorTimesSelector(edit).setEndTime(LocalTime(13, 45))
        latest(edit.status) { it.endTime?.toLocalTime() == LocalTime(13, 45) }
        // Only the end is changed. The start stays 13:00 on the server.
        EditTimesEntrySaver(today, lunch, edit, timesheet, feedback).refresh()
        awaitServer("Lunch") { at(it) == listOf("13:00", "13:45") }
    }

    @Test
    fun `a break is added by its hours and edited`() {
        entries()
        val editor = editEntryComponent().createHoursBreakEditor(today, null)
        val state = editor.getEditingBreak().test()
        NotesEditorOneAdapter(editor).updateNotes("Coffee")
        // "0:15" is a quarter hour, which the server stores as 0.25.
        editor.setAcceptedText("0:15")
        await { state.values().lastOrNull()?.takeIf { it.notes == "Coffee" && it.enteredDuration != null } }
        SimpleEntrySaver(today, null, editor, timesheet, feedback).refresh()
        assertEquals(0.25, awaitServer("Coffee") { it.purpose == "break" }.hours, 0.0)

        val coffee = entries { it.any { e -> e.projectName == "Coffee" } }.single { it.projectName == "Coffee" } as StoppedEntry
        val edit = editEntryComponent().createHoursBreakEditor(today, coffee)
        val edited = edit.getEditingBreak().test()
        edit.setAcceptedText("0:30")
        // "0:30" gives 1800 seconds, saved as 0.5 hours.
        await { edited.values().lastOrNull()?.takeIf { it.notes == "Coffee" && it.enteredDuration == Seconds.seconds(1800) } }
        SimpleEntrySaver(today, coffee, edit, timesheet, feedback).refresh()
        awaitServer("Coffee") { it.hours == 0.5 }
    }

    @Test
    fun `an existing entry keeps what is not edited, takes new times and notes, and is deleted`() {
        val work = entries().first() as FinishedTimesEntry // 08:30 to 10:00, Website, Design, "Homepage layout"
        val screen = timesScreen(today, work)
        // Only the end moves. The assertion below checks that project 50, task 40 and the 08:30
        // start are kept.
        screen.timesSelector.setEndTime(LocalTime(10, 30))
        latest(screen.editor.observe()) { it.endTime?.toLocalTime() == LocalTime(10, 30) && it.task != null }
        screen.entrySaver.refresh()
        val saved = awaitServer("Homepage layout") { it.end?.toLocalTime()?.toString() == "10:30" }
        assertEquals(listOf(50, 40, "08:30"), listOf(saved.projectId, saved.taskId, at(saved)[0]))

        // Finds the edited entry by its new end, so the next edit starts from the reloaded
        // version.
        val edited = entries { it.any { e -> (e as? FinishedTimesEntry)?.endedAt?.toLocalTime() == LocalTime(10, 30) } }.first() as FinishedTimesEntry
        val notes = timesScreen(today, edited)
        notes.notesEditor.updateNotes("Homepage header")
        latest(notes.editor.observe()) { it.notes == "Homepage header" && it.task != null }
        notes.entrySaver.refresh()
        awaitServer("Homepage header")

        val renamed = entries { it.any { e -> e.projectName == "Homepage header" } }.first()
        // onAction() on the deleter removes the entry, and the server then holds no entry with
        // those notes.
        timesScreen(today, renamed as RunningTimeEntry).entryDeleter.onAction()
        await { onServer("Homepage header") == null }
    }

    @Test
    fun `an entry the editor finds invalid can't be saved`() {
        val work = entries().first() as FinishedTimesEntry
        val cleared = timesScreen(today, work)
        val canSaveCleared = cleared.entrySaver.observeCanSave().test()
        cleared.timesSelector.setEndTime(null) // a finished entry needs its end
        latest(cleared.editor.observe()) { it.endTime == null && it.task != null }
        // The last verdict for the entry without an end is false.
        assertEquals(false, canSaveCleared.values().last())

        val future = timesScreen(today, null)
        val canSaveFuture = future.entrySaver.observeCanSave().test()
        future.timesSelector.setStartTime(LocalTime(23, 59)) // a timer can't start later than now
        latest(future.editor.observe()) { it.startTime?.toLocalTime() == LocalTime(23, 59) && it.task != null }
        assertEquals(false, canSaveFuture.values().last())
    }

    @Test
    fun `without a project where the organisation needs one, an entry can't be saved`() {
        // Archives every project of the first organisation, under the backend lock, before any
        // list is loaded, so there is no project to select.
        synchronized(server.backend) { server.backend.orgs[0].projects.forEach { it.archived = true } }
        entries()
        val screen = timesScreen(today, null)
        val canSave = screen.entrySaver.observeCanSave().test()
        val status = screen.editor.observe().test()
        val settled = System.currentTimeMillis() + 1500 // long after a project would have been selected
        assertNull(await { status.values().lastOrNull()?.takeIf { System.currentTimeMillis() > settled } }.project)
        assertEquals(false, canSave.values().last())
    }

    @Test
    fun `a new entry starts with the user's default project and its first task, under either selection`() {
        // The same defaults, project 50 and its task 40, are expected with and without
        // newSelection.
        for (newSelection in listOf(false, true)) {
            val status = latest(timesScreen(today, null, newSelection).editor.observe()) { it.project != null && it.task != null }
            assertEquals(listOf(50, 40), listOf(status.project?.id, status.task?.id))
        }
    }

    @Test
    fun `the seed's locked entry of a week ago comes out locked, today's entries do not`() {
        // The day a week back holds exactly one entry, and its isOngoing is true. None of today's
        // entries has it set.
        assertEquals(listOf(true), entries(today.minusDays(7)).map { it.isOngoing })
        assertFalse(entries().any { it.isOngoing })
    }
}
