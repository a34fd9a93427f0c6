/*
 * Builds the timesheet screen's dependency graph by hand, lazily on first use: login, services,
 * organisation 10's interactors, the server-time repository and the timesheet interactor for user
 * 100. Screens are shown in a SampleActivity through a KeepingScreen that hands each view id its
 * presenter from a map. Every navigator and listener call is captured by a dynamic proxy into one
 * queue that tests poll. await advances the main looper in 100 ms steps until a condition holds,
 * and row helpers read the texts of the selected day's entries list. The tests cover the day's
 * rows, stop and resume against the server, moving the selected day, the create-entry menu, the
 * endless timesheets and the feedback prompt.
 */
package com.solrorex.keeping.ui.timesheet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.getbase.floatingactionbutton.MyFloatingActionsMenu
import com.nhaarman.triad.BasePresenter
import com.nhaarman.triad.Container
import com.nhaarman.triad.Presenter
import com.nhaarman.triad.SampleActivity
import com.nhaarman.triad.SampleApplication
import com.solrorex.keeping.EmailAddress
import com.solrorex.keeping.Password
import com.solrorex.keeping.R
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
import com.solrorex.keeping.entries.SelectedDayStore
import com.solrorex.keeping.entries.TimesheetInteractorFactory
import com.solrorex.keeping.entries.ticker.CachingTickerFactory
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.feedback.FeedbackRules
import com.solrorex.keeping.formatting.OrganisationFormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.projects.OrganisationProjectRestorer
import com.solrorex.keeping.projects.TaskAttacher
import com.solrorex.keeping.projects.UserAttacher
import com.solrorex.keeping.projects.SimpleProjectsRetriever
import com.solrorex.keeping.resources.ContextResources
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.tasks.SimpleTasksRetriever
import com.solrorex.keeping.tasks.TasksRestorer
import com.solrorex.keeping.ui.timesheet.day.DayTimesheetPresenterFactory
import com.solrorex.keeping.ui.timesheet.day.DayTimesheetProvider
import com.solrorex.keeping.ui.timesheet.feedback.FeedbackPresenter
import com.solrorex.keeping.ui.timesheet.timesheets.TimesheetsPresenter
import com.solrorex.keeping.ui.timesheet.timesheets.TimesheetsSource
import com.solrorex.keeping.ui.timesheet.week.TimesheetWeekPresenter
import com.solrorex.keeping.ui.timesheet.week.WeekView
import com.solrorex.keeping.ui.timesheet2.DayTimesheetView
import com.solrorex.keeping.ui.timesheet2.TimesheetView
import com.solrorex.keeping.ui.triad.ColorBackground
import com.solrorex.keeping.ui.triad.KeepingScreen
import com.solrorex.keeping.user.OrganisationUserInteractor
import com.solrorex.keeping.weekdays.switchmaps.WeekDaysInteractor
import io.reactivex.Observable
import launcher.timeZone
import net.elrarix.Result
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue

/**
 * The timesheet screen of anna (user 100) in Northwind Studio (organisation 10) against the backend
 * stand-in: its week and feedback presenters built as TimesheetScreen.createPresenter builds them,
 * from what UiComponentFactory.createTimesheetScreen puts in the timesheet dependencies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SampleApplication::class)
class TimesheetScreenTest {

    /**
     * The Robolectric application, used for shared preferences and colour lookups.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer()
    /**
     * Reading api starts the server, so nothing touches the network until a test first needs the
     * login or services.
     */
    private val api by lazy { AuthApiFactory(WebConfig(server.start(), 1, "secret"), PreferencesAuthTokenStore(app), ServerTimeInterceptor()) }
    /**
     * Logs in once per test instance; the cast throws, failing the test, if the login did not
     * succeed.
     */
    private val authToken by lazy {
        val login = AuthenticationFacadeImpl(api.authentication(), SharedPreferencesAuthTokenRepository(app))
            .login(EmailAddress.parse("anna@example.com")!!, Password("anna-pass-1")).blockingFirst()
        (login as LoginResult.Success).authToken
    }
    private val services by lazy { api.createServices(authToken) }

    // UiComponentFactory's shared interactors.
    private val organisations by lazy { OrganisationsListInteractorImpl(services.preferences()) }
    /**
     * Organisation 10, the one whose projects, entries and settings the tests expect.
     */
    private val organisationInteractor by lazy { CurrentOrganisationProvider(10, null, organisations) }
    private val serverTime by lazy { ServerTimeRepositoryFactory().create(app, api.serverTime(), TimeZoneInteractor(organisationInteractor)) }
    /**
     * The timesheet interactor for organisation 10 and user 100; every retriever, restorer and
     * attacher is given the same organisation id.
     */
    private val timesheet by lazy {
        val projects = services.projects()
        TimesheetInteractorFactory().createInteractor(
            10, 100, serverTime, services.timesheets(), organisations, OrganisationUserInteractor(organisationInteractor),
            SimpleProjectsRetriever(10, projects), SimpleTasksRetriever(10, services.tasks()), OrganisationProjectRestorer(10, projects),
            TasksRestorer(10, services.tasks()), TaskAttacher(10, projects), UserAttacher(10, projects)
        )
    }
    private val formatterProvider by lazy { OrganisationFormatterProvider(organisationInteractor) }
    private val durationInteractor by lazy { DurationCalculator(CachingTickerFactory(), serverTime) }
    /** The server's today in the organisation's zone: the seeded entries' days count from it. */
    private val today by lazy { serverTime.serverTimes().filter { it.sampleCount > 0 }.blockingFirst().currentLocalDate() }
    /**
     * Read once per test instance; first throws if the account's organisations do not include 10.
     */
    private val organisation: Organisation by lazy {
        (organisations.observeOrganisations().blockingFirst() as Result.Success).value.first { it.id == 10 }
    }

    /** Each call to a navigator or listener of the screen: the method's name, then its arguments. */
    private val navigations = LinkedBlockingQueue<List<Any?>>()
    /**
     * Every call on the proxy appends the method's name and its arguments to navigations and
     * returns null; args is null for a method without parameters, hence orEmpty.
     */
    private inline fun <reified T> recorder() = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        navigations.add(listOf(method.name) + args.orEmpty())
        null
    } as T
    private val navigator = recorder<Navigator>()

    /**
     * The activity whose navigator shows each screen and which records started activities.
     */
    private val activity = Robolectric.buildActivity(SampleActivity::class.java).setup().get()

    /** The screen's selected day (createTimesheetScreen(date)'s TimesheetDate) and UiComponentFactory's feedback info. */
    private lateinit var timesheetDate: SelectedDayStore
    private lateinit var appFeedbackInfoProvider: AppFeedbackService

    /** Shows screen_timesheet opened on [date], its views bound to the presenters TimesheetScreen builds. */
    private fun showTimesheet(date: LocalDate? = null): View {
        // Each call starts from a new selected-day store, so a test's earlier moves do not carry
        // over.
        timesheetDate = SelectedDayStore(date, serverTime)
        // Created on every show, after showAfterEntry has written the feedback preferences, so a
        // reshown screen starts from them again.
        appFeedbackInfoProvider = AppFeedbackService.create(app)
        val daysProvider = WeekDaysInteractor(timesheetDate, organisationInteractor, serverTime)
        val dayPresenterFactory = DayTimesheetPresenterFactory(
            timesheet, DayTimesheetProvider(timesheet, durationInteractor, formatterProvider), timesheetDate
        )
        // The calendar never emits a click, so the calendar is only driven through its date
        // listener.
        val calendarClicks = object : CalendarClicksProvider {
            override fun clicks(): Observable<*> = Observable.never<Unit>()
        }
        // Only the week view and the feedback view get these presenters; every other id falls back
        // to the do-nothing presenter in show.
        val presenters = mapOf(
            R.id.weekView to TimesheetWeekPresenter(
                authToken, organisation, organisationInteractor, formatterProvider, calendarClicks,
                timesheetDate, daysProvider, dayPresenterFactory, navigator, recorder<TimesheetWeekPresenter.WeekListener>()
            ),
            R.id.feedbackView to FeedbackPresenter(
                authToken, organisation, FeedbackRules(appFeedbackInfoProvider), appFeedbackInfoProvider,
                ContextResources(activity, activity.navigator), navigator
            )
        )
        return show(R.layout.screen_timesheet, presenters)
    }

    /** Shows [layout] as a screen whose views get [presenters] by id, the others one that does nothing. */
    private fun show(layout: Int, presenters: Map<Int, Presenter<*>>): View {
        // goTo replaces whatever screen the activity shows with this one, built from the given
        // layout.
        activity.navigator.goTo(object : KeepingScreen<String>() {
            override val layoutId = layout
            override val background = ColorBackground(R.color.background)
            override fun String.createPresenter(id: Int): Presenter<*> = presenters[id] ?: BasePresenter<Container>()
        })
        // The screen's root view is the first child of the activity's content view.
        return activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    }

    /** Runs the main looper until [done] gives a value other than null or false. */
    private fun <T> await(done: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Collects the non-empty texts of the visible views in depth-first order; a hidden group hides
     * all its children's texts.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotEmpty() })
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The row views of the selected day's page, in the week's pager or the endless one. */
    private fun View.rowViews(): List<View> {
        // In the week pager, the shown page is the child whose id equals currentItem; in the
        // endless pager, the ViewPager2's inner RecyclerView gives the view at the current
        // position.
        val page = findViewById<ViewPager>(R.id.timesheetViewPager)?.let { pager ->
            (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.id == pager.currentItem }
        } ?: findViewById<ViewGroup>(R.id.timesheetsViewPager)?.let { pager ->
            val pages = pager.getChildAt(0) as ViewPager2
            (pages.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pages.currentItem)
        }
        // With no pager, or no page yet, this gives an empty list, so the awaits keep polling.
        val list = (page as DayTimesheetView?)?.findViewById<ViewGroup>(R.id.entriesRV) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The rows the selected day's page shows, each as its texts. */
    private fun View.rows() = rowViews().map { it.texts() }

    /** anna's entries on the server as (notes, running). */
    private fun onServer() = synchronized(server.backend) { server.backend.entries.filter { it.user.id == 100 }.map { it.notes to it.running } }

    /** The machine's zone, set back after a test that puts the device on the organisation's. */
    private val machineZone = java.util.TimeZone.getDefault().id

    @After
    fun tearDown() {
        // The default zone is set back before the server stops, so a following test starts in the
        // machine's zone.
        timeZone(machineZone)
        server.shutdown()
    }

    @Test
    fun `the day shows the seeded entries as rows with their projects, times, overlaps and the day's total`() {
        // Moves the second seeded entry's start 15 minutes earlier, to 9:45 by the expected row,
        // so it overlaps the first entry's end at 10:00.
        synchronized(server.backend) { server.backend.entries[1].start = server.backend.entries[1].start!!.minusMinutes(15) }
        val screen = showTimesheet()

        // 24-hour clock and hours:minutes, as Northwind Studio's settings say; breaks count for no total.
        val rows = await { screen.rows().takeIf { it.size == 3 } }
        assertEquals(listOf(listOf("8:30", "10:00", "1:30", "Website", "Design", "Homepage layout"), listOf("9:45", "10:15", "0:30"), listOf("1:30")), rows)
        // The work's end overlaps the break: its end time is marked, its start and inside are not.
        val work = screen.rowViews().first()
        // Colours are compared as resolved values, so each resource id is turned into a colour
        // through getColor.
        val colours = listOf(R.id.startTimeTV, R.id.endTimeTV).map { work.findViewById<TextView>(it).currentTextColor }
        assertEquals(listOf(R.color.textcolor_default, R.color.warning).map { app.getColor(it) }, colours)
        // The overlap is shown on the end time only, not by the internal overlap marker.
        assertEquals(View.GONE, work.findViewById<View>(R.id.internalOverlapView).visibility)
    }

    @Test
    fun `a row's stop-resume button resumes a stopped entry and stops a running one on the server`() {
        // The device on Northwind Studio's zone, as its people have it: a resume selects the device's today.
        timeZone("Europe/Amsterdam")
        val screen = showTimesheet()
        // A row with five texts is a running entry's: a start time and its running duration, no end.
        fun press(notes: String, running: Boolean) {
            // A row counts as running only if it has exactly five texts, so the same notes can be
            // found stopped first and running after the resume.
            val row = await { screen.rowViews().firstOrNull { notes in it.texts() && (it.texts().size == 5) == running } }
            Thread.sleep(300) // the list takes one stop or resume in 200 ms
            row.findViewById<View>(R.id.stopResumeButton).performClick()
        }

        press("Homepage layout", running = false)
        // The resume must leave exactly one running entry with these notes on the server.
        await { onServer().count { it == ("Homepage layout" to true) } == 1 }
        // The screen then shows exactly one running row with these notes.
        await { screen.rows().singleOrNull { it.size == 5 && "Homepage layout" in it } }

        press("Homepage layout", running = true)
        // Stopping leaves no entry of this user running on the server.
        await { onServer().none { it.second } }
        await { screen.rows().none { it.size == 5 } }
    }

    @Test
    fun `the selected day moves with the week's pages and the calendar, across weeks starting on the organisation's first day`() {
        // Today's Monday in the device's zone, so the expected week is the one holding today.
        val monday = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY) // Northwind Studio's weeks start on Monday
        val screen = showTimesheet(monday)
        val week = screen.findViewById<WeekView>(R.id.weekView)
        val pager = screen.findViewById<ViewPager>(R.id.timesheetViewPager)
        fun selected() = timesheetDate.selectedDay().blockingFirst()

        // The week strip shows the seven days from Monday to Sunday once its presenters exist.
        assertEquals((0..6).map { monday.plusDays(it) }, await { week.presenters.map { it.date }.takeIf { it.isNotEmpty() } })
        // Opened on Monday, the pager starts on its first page.
        assertEquals(0, pager.currentItem)

        // Moving the pager one page stands in for a swipe; the selected day follows to Tuesday.
        pager.currentItem = 1 // next
        await { selected() == monday.plusDays(1) }

        // The calendar's Sunday before: the week before, Monday to that Sunday, on its last page.
        screen.findViewById<CalendarPullDownLayout>(R.id.calendarPullDownLayout).onDateChangedListener!!
            .onDateSelected(MaterialCalendarView(activity), CalendarDay.from(monday.minusDays(1).toDate()), true)
        // The Sunday before opens the previous week: 7 downTo 1 gives the seven days from monday
        // minus 7 to monday minus 1, in order.
        assertEquals((7 downTo 1).map { monday.minusDays(it) }, await { week.presenters.map { it.date }.takeIf { it.first() != monday } })
        // That Sunday is the last of the week's seven pages, index 6.
        await { pager.currentItem == 6 && selected() == monday.minusDays(1) }

        // Page 5 is the Saturday, two days before this week's Monday.
        pager.currentItem = 5 // previous
        await { selected() == monday.minusDays(2) }
    }

    @Test
    fun `the create-entry button creates an entry on the selected day, its long press offers a break`() {
        // Yesterday by server time, so the seeded entries give the page rows to wait for.
        val day = today.minusDays(1)
        val screen = showTimesheet(day)
        val menu = screen.findViewById<MyFloatingActionsMenu>(R.id.createEntryButton)
        // The expand button inside the floating actions menu, identified by the menu library's own
        // resource id.
        val add = menu.findViewById<View>(com.getbase.floatingactionbutton.R.id.fab_expand_menu_button)
        await { screen.rows().isNotEmpty() }

        add.performClick()
        // A tap opens a new times entry on the selected day, for the logged-in token and
        // organisation.
        assertEquals(listOf("openNewTimesEntry", authToken, organisation, day), await { navigations.poll() }) // the times entry, as the organisation keeps times

        // A long press expands the menu instead of opening an entry.
        add.performLongClick()
        assertTrue(menu.isExpanded)
        Thread.sleep(1200) // the button takes one tap a second
        screen.findViewById<View>(R.id.createBreakButton).performClick()
        // The break button calls the week listener with the organisation's timesheet type and the
        // selected day, and the menu collapses again.
        assertEquals(listOf("onCreateBreakClicked", Settings.TimesheetType.DAY_WITH_TIMES, day), await { navigations.poll() })
        assertFalse(menu.isExpanded)
    }

    @Test
    fun `the endless timesheets show the dates around the selected day, and a tapped date's entries`() {
        // The endless timesheets get their own store starting with no day, and presenters for each
        // day from the same timesheet interactor.
        timesheetDate = SelectedDayStore(null, serverTime)
        val dayPresenterFactory = DayTimesheetPresenterFactory(timesheet, DayTimesheetProvider(timesheet, durationInteractor, formatterProvider), timesheetDate)
        val timesheets = TimesheetsPresenter(object : TimesheetsSource {
            override fun getTimesheets(selectedDay: LocalDate): Presenter<TimesheetView> = dayPresenterFactory.createPresenter(selectedDay)
        }, timesheetDate, organisationInteractor, formatterProvider, recorder())
        val screen = show(R.layout.screen_infinitetimesheets, mapOf(R.id.timesheetsView to timesheets))
        // Weekday and day of the month; the device's today is marked.
        fun day(date: LocalDate) = "${date.toString("E").take(2)} ${date.dayOfMonth}" + if (date == LocalDate.now()) " •" else ""

        // The dates bar shows five dates, from two days before the selected day to two after, and
        // with no given day the selected day is the server's today.
        val dates = (-2..2).map { day(today.plusDays(it)) }
        assertEquals(dates, await { screen.findViewById<View>(R.id.datesBar).texts().takeIf { it.size == 5 } })
        // The first row of today's page is the seeded first entry with its times, duration,
        // project, task and notes.
        assertEquals(listOf("8:30", "10:00", "1:30", "Website", "Design", "Homepage layout"), await { screen.rows().firstOrNull() })

        // The date one place to the left is yesterday, as the selected day asserted below
        // confirms.
        screen.findViewById<View>(R.id.dateTVLeft1).performClick()
        assertEquals(listOf("9:00", "12:30", "3:30", "Mobile app", "Development", "Login screen"), await { screen.rows().firstOrNull()?.takeIf { "9:00" in it } })
        assertEquals(today.minusDays(1), timesheetDate.selectedDay().blockingFirst())

        // Tapping a row asks for the entry's edit screen.
        screen.rowViews().first().performClick()
        assertEquals("openEditEntry", await { navigations.poll() }.first())
    }

    /**
     * Shows the screen to someone who installed the app ten days ago and created [entries] entries
     * in it, then creates one more, as the savers tell the feedback info.
     */
    private fun showAfterEntry(entries: Int): View {
        // Resets the app's feedback preferences and writes an install date ten days back and the
        // given entry count; commit writes them before the screen reads them.
        app.getSharedPreferences("${app.packageName}.app_feedback", 0).edit().clear()
            .putString("install_date", LocalDate.now().minusDays(10).toString()).putInt("number_of_entries_created", entries).commit()
        val screen = showTimesheet()
        // Waits for the feedback service's first info before one more entry is marked created.
        appFeedbackInfoProvider.observeInfo().blockingFirst()
        appFeedbackInfoProvider.markEntryCreated()
        return screen
    }

    /**
     * True only when both the feedback view and the given step's holder are visible.
     */
    private fun View.prompt(holder: Int) = findViewById<View>(R.id.feedbackView).visibility == View.VISIBLE &&
            findViewById<View>(holder).visibility == View.VISIBLE

    /** Taps [button] of the prompt, later than the 500 ms in which the prompt takes one answer. */
    private fun View.tap(button: Int) {
        // Sleeping 700 ms puts the tap safely past the 500 ms window.
        Thread.sleep(700)
        findViewById<View>(button).performClick()
    }

    @Test
    fun `the feedback prompt shows just after the twentieth entry, and rating marks the app rated and opens its store listing`() {
        // 18 stored plus the one marked in showAfterEntry makes 19 entries, one short of the
        // prompt.
        val screen = showAfterEntry(entries = 18)
        // Two seconds of main-looper time give any delayed showing of the prompt a chance to
        // happen first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.feedbackView).visibility)

        // The twentieth entry brings up the enjoy step.
        appFeedbackInfoProvider.markEntryCreated()
        await { screen.prompt(R.id.enjoyHolder) }
        screen.tap(R.id.enjoyPositiveButton)
        await { screen.prompt(R.id.rateHolder) }
        screen.tap(R.id.ratePositiveButton)

        // Rating starts an activity for the app's store listing rather than calling the navigator.
        val store = await { shadowOf(activity).nextStartedActivity }
        assertEquals("https://play.google.com/store/apps/details?id=com.solrorex.keeping", store.dataString)
        // The stored info must end up marked as rated.
        await { appFeedbackInfoProvider.observeInfo().blockingFirst().hasRated }
        // The rating path made no navigator or listener call.
        assertEquals(null, navigations.poll())
    }

    @Test
    fun `not now counts a dismissal, need help opens the help screen`() {
        // 19 plus one makes twenty, so the prompt shows right away.
        var screen = showAfterEntry(entries = 19)
        await { screen.prompt(R.id.enjoyHolder) }
        screen.tap(R.id.enjoyPositiveButton)
        await { screen.prompt(R.id.rateHolder) }
        // Declining to rate counts one dismissal and starts no activity.
        screen.tap(R.id.rateNegativeButton)
        await { appFeedbackInfoProvider.observeInfo().blockingFirst().numberOfTimesDismissed == 1 }
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // showAfterEntry clears the preferences, the dismissal included, so the prompt comes back
        // for the second path.
        screen = showAfterEntry(entries = 19)
        await { screen.prompt(R.id.enjoyHolder) }
        screen.tap(R.id.enjoyNegativeButton)
        await { screen.prompt(R.id.feedbackHolder) }
        screen.tap(R.id.feedbackPositiveButton)
        // Asking for help navigates to the help screen with the token and organisation.
        assertEquals(listOf("goToHelpScreen", authToken, organisation), await { navigations.poll() })
    }
}
