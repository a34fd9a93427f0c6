/*
 * Tests of the reports screen's presenters against a BackendServer, building a ReportsComponent
 * per organisation and user list after a real HTTP login. Each container the presenters drive is a
 * small class that records what it is given and exposes PublishSubjects, so the test pushes user
 * choices in as events. Results are read through awaitMain, which runs the main looper until a
 * value appears. Expected rows switch on whether yesterday in Amsterdam falls in the current week,
 * and expected ranges follow each organisation's first day of the week and zone. The export test
 * checks that each URL carries a fresh web-auth code from the server.
 */
package com.solrorex.keeping.ui.reports

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.nhaarman.triad.TriadActivity
import com.nhaarman.triad.TriadApplication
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
import com.solrorex.keeping.clock.ZonedServerTimeSource
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.OrganisationsListInteractorImpl
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.reports.ReportFactoryImpl
import com.solrorex.keeping.reports.ReportType
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.ui.reports.daterange.DateRangeType
import com.solrorex.keeping.ui.reports.daterange.DateRangeTypeSelectorContainer
import com.solrorex.keeping.ui.reports.reportitems.RatioView
import com.solrorex.keeping.ui.reports.reportpage.ReportView
import com.solrorex.keeping.ui.reports.reporttype.ReportTypeContainer
import com.solrorex.keeping.ui.reports.toolbar.ReportAction
import com.solrorex.keeping.ui.reports.toolbar.ReportsView
import com.solrorex.keeping.web.WebAuthCodeRepository
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import com.solrorex.keeping.ui.reports.toolbar.ReportType as ReportScope

/**
 * The application's component is Unit, since the tests build every dependency themselves; the app
 * only supplies the triad that ReportsComponent takes.
 */
class ReportsTestApplication : TriadApplication<Any>() {
    override fun createApplicationComponent(): Any = Unit
}

/**
 * Gives the tests a context, a package manager and a record of started activities.
 */
class ReportsTestActivity : TriadActivity<Any>()

@RunWith(RobolectricTestRunner::class)
@Config(application = ReportsTestApplication::class)
class ReportsTest {

    /**
     * A new server per test instance, started lazily through webConfig and shut down in tearDown.
     */
    private val server = BackendServer()
    /**
     * server.start() only runs when webConfig is first read, which happens inside the first
     * reports call.
     */
    private val webConfig by lazy { WebConfig(server.start(), 1, "secret") }
    private val activity = Robolectric.buildActivity(ReportsTestActivity::class.java).setup().get()
    private val serverTime = ServerTimeInterceptor()
    private val apiFactory by lazy { AuthApiFactory(webConfig, PreferencesAuthTokenStore(activity), serverTime) }
    /**
     * Every navigator method returns null through this proxy, so navigation from the reports
     * screen is ignored.
     */
    private val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Navigator::class.java)) { _, _, _ -> null } as Navigator

    /** The reports of anna@example.com as UiComponentFactory.createReportsScreen builds them, for [userIds] in [organisationId]. */
    private fun reports(organisationId: Int, userIds: List<Int>): ReportsComponent {
        // Each call logs in again and creates its own services, so reports for two organisations
        // in one test each get their own login and component.
        val facade = AuthenticationFacadeImpl(apiFactory.authentication(), SharedPreferencesAuthTokenRepository(activity))
        // blockingFirst waits for the login; the cast below throws if the login did not succeed,
        // failing the test.
        val login = facade.login(EmailAddress.parse("anna@example.com")!!, Password("anna-pass-1")).blockingFirst()
        val services = apiFactory.createServices((login as LoginResult.Success).authToken)
        val organisation = CurrentOrganisationProvider(organisationId, null, OrganisationsListInteractorImpl(services.preferences()))
        // The tests show that an empty userIds gives the organisation-wide report, while a single
        // id gives that user's own report.
        return ReportsComponent(userIds, organisation, ZonedServerTimeSource(serverTime, TimeZoneInteractor(organisation)),
            ReportFactoryImpl(services.serverTime(), WebAuthCodeRepository(services.web())), navigator,
            (activity.application as ReportsTestApplication).triad)
    }

    /**
     * Polls for up to 15 seconds: each round runs the main looper's due tasks, returns the first
     * non-null value of done, or sleeps 10 ms; past the deadline check throws
     * IllegalStateException with "timed out". Unlike a Boolean check, false is a value here and
     * ends the wait.
     */
    private fun <T> awaitMain(done: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // Idling runs tasks the presenters post to the main thread, which is where results
            // from background work reach the containers.
            shadowOf(Looper.getMainLooper()).idle()
            done()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Keeps only the latest ReportsData; dateSelections is how the test picks a date in the page
     * list.
     */
    private class Pages : ReportsContainer {
        var shown: ReportsData? = null
        override val dateSelections = PublishSubject.create<LocalDate>()
        override fun setData(reportsData: ReportsData?) { shown = reportsData }
        override fun setToday(today: LocalDate?) {}
        override fun setSelectedDateRangeType(dateRangeType: DateRangeType?) {}
    }

    /**
     * Records whether the presenter treats the report as the organisation's; selectionChanges
     * carries the report type the test picks.
     */
    private class Types : ReportTypeContainer {
        var forOrganisation: Boolean? = null
        override val selectionChanges = PublishSubject.create<ReportType>()
        override fun setSetting(setting: ProjectsAndTasksSetting?) {}
        override fun setForOrganisation(forOrganisation: Boolean) { this.forOrganisation = forOrganisation }
        override fun setSelectedType(selectedType: ReportType?) {}
    }

    /**
     * Records the last date range the toolbar presenter set; urlClicks carries the export and web
     * actions.
     */
    private class Toolbar : ReportsView {
        var range: ClosedRange<LocalDate>? = null
        override val upClicks = PublishSubject.create<Unit>()
        override val urlClicks = PublishSubject.create<ReportAction>()
        override fun showDownloadLinkFailed() {}
        override fun setReportType(type: ReportScope?) {}
        override fun setDateRange(range: ClosedRange<LocalDate>, type: DateRangeType) { this.range = range }
    }

    private class RangeTypes : DateRangeTypeSelectorContainer {
        override val dateRangeTypeSelections = PublishSubject.create<DateRangeType>()
        override fun setSelectedType(value: DateRangeType) {}
    }

    /** The rows the report page of the week around today shows, once loaded: title, time and ratio, then the total. */
    private fun weekRows(pages: Pages): List<String> {
        // Waits until the presenter has given Pages its data, then builds a page for the last
        // entry of dateList, the current week.
        val data = awaitMain { pages.shown }
        val page = LayoutInflater.from(activity).inflate(R.layout.view_report, null) as ReportView
        // The last element of dateList is the current week and the one before it the previous
        // week, as the range test confirms.
        page.setPresenter(data.reportPresenterFactory.create(data.dateList.elementAt(data.dateList.count - 1).range))
        // Attaching the page to the activity lets the RecyclerView lay out its rows, so childCount
        // becomes non-zero.
        activity.setContentView(page)
        val list = page.findViewById<RecyclerView>(R.id.reportRecyclerView)
        return awaitMain {
            (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
                fun text(id: Int) = row.findViewById<TextView>(id)?.text
                // A row with a RatioView becomes title, time and ratio to two decimals, for
                // example Website at 1:30 against a largest row of 3:30 gives 1.5 / 3.5 = 0.4286
                // and so "Website 1:30 0.43"; any other row is the total row.
                row.findViewById<RatioView>(R.id.ratioView)?.let { "${text(R.id.titleTV)} ${text(R.id.timeTV)} %.2f".format(it.ratio) }
                    ?: "total ${text(R.id.totalTV)}"
            }.takeIf { it.isNotEmpty() }
        }
    }

    /**
     * Amsterdam's today, computed once per test instance, from which the expected weeks, months
     * and years are derived.
     */
    private val amsterdamToday = LocalDate.now(DateTimeZone.forID("Europe/Amsterdam"))
    /**
     * False on a Monday, when yesterday lies in the previous week and the week's report holds only
     * today's entries, so each test expects the shorter row list then.
     */
    private val yesterdayInWeek = amsterdamToday.dayOfWeek != DateTimeConstants.MONDAY

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `own report of the week by project - a row per project with hours and ratio, and the total`() {
        // Organisation 10 with only user 100 gives that user's own report.
        val reports = reports(10, listOf(100))
        val pages = Pages()
        val types = Types()
        // The main presenter is acquired first, so Pages receives the data weekRows waits for.
        reports.createPresenter().acquire(pages)
        reports.createReportTypePresenter().acquire(types)
        types.selectionChanges.onNext(ReportType.Projects)

        // Ratios are against the largest row: 3:30 is 1.00 and 1:30 is 0.43; on a Monday the only
        // row, Website 1:30, is itself the largest and gets 1.00.
        val expected = if (yesterdayInWeek) listOf("Website 1:30 0.43", "Mobile app 3:30 1.00", "total 5:00")
        else listOf("Website 1:30 1.00", "total 1:30")
        assertEquals(expected, weekRows(pages))
        // With a single user id the report type presenter reports false, unlike the empty-list
        // case below.
        assertEquals(false, types.forOrganisation)
    }

    @Test
    fun `organisation report by project and by team member`() {
        // No user ids, so the presenters work on the whole organisation's report.
        val reports = reports(10, emptyList())
        val pages = Pages()
        val types = Types()
        reports.createPresenter().acquire(pages)
        reports.createReportTypePresenter().acquire(types)
        assertEquals(true, types.forOrganisation)

        types.selectionChanges.onNext(ReportType.Projects)
        // Across the organisation Website holds 9:30, the largest, so Mobile app at 3:30 gets 3.5
        // / 9.5 = 0.368, shown as 0.37; the total is 9:30 + 3:30 = 13:00.
        assertEquals(if (yesterdayInWeek) listOf("Website 9:30 1.00", "Mobile app 3:30 0.37", "total 13:00")
        else listOf("Website 1:30 1.00", "total 1:30"), weekRows(pages))

        // The same presenters switch to a row per team member; weekRows builds a new page from the
        // data Pages holds.
        types.selectionChanges.onNext(ReportType.Team)
        // By member the 8:00 row is the largest, so 5:00 gives 5 / 8 = 0.625, shown as 0.63; on a
        // Monday the member with no time today shows 0:00 and 0.00.
        assertEquals(if (yesterdayInWeek) listOf("Anna de Vries 5:00 0.63", "Bram Jansen 8:00 1.00", "total 13:00")
        else listOf("Anna de Vries 1:30 1.00", "Bram Jansen 0:00 0.00", "total 1:30"), weekRows(pages))
    }

    @Test
    fun `previous and next range, and week, month and year, from the first day of the organisation's week`() {
        val reports = reports(10, listOf(100))
        val pages = Pages()
        val toolbar = Toolbar()
        val rangeTypes = RangeTypes()
        reports.createPresenter().acquire(pages)
        reports.createToolbarPresenter(null).acquire(toolbar)
        reports.createDateRangePresenter().acquire(rangeTypes)
        // Organisation 10's weeks start on Monday, so the current range is that Monday to the
        // Sunday six days later.
        val monday = amsterdamToday.withDayOfWeek(DateTimeConstants.MONDAY)
        // The wait only ends when the range is exactly this week, not on any earlier range the
        // toolbar may get.
        awaitMain { toolbar.range?.takeIf { it == monday..monday.plusDays(6) } }

        val weeks = awaitMain { pages.shown }.dateList
        // Selecting the previous week's date moves the toolbar to the seven days before this
        // Monday, from monday minus one week to monday minus one day.
        pages.dateSelections.onNext(weeks.elementAt(weeks.count - 2).date)
        awaitMain { toolbar.range?.takeIf { it == monday.minusWeeks(1)..monday.minusDays(1) } }
        // Selecting the last date brings the range back to the current week.
        pages.dateSelections.onNext(weeks.elementAt(weeks.count - 1).date)
        awaitMain { toolbar.range?.takeIf { it == monday..monday.plusDays(6) } }

        rangeTypes.dateRangeTypeSelections.onNext(DateRangeType.MonthType)
        val month = amsterdamToday.withDayOfMonth(1)
        // A month range runs from its first day to the day before the next month's first, for
        // example the 1st to the 30th in a 30-day month.
        awaitMain { toolbar.range?.takeIf { it == month..month.plusMonths(1).minusDays(1) } }
        rangeTypes.dateRangeTypeSelections.onNext(DateRangeType.YearType)
        // A year range runs from the first of January to the thirty-first of December of today's
        // year.
        awaitMain { toolbar.range?.takeIf { it == amsterdamToday.withDayOfYear(1)..amsterdamToday.withMonthOfYear(12).withDayOfMonth(31) } }

        val bakery = Toolbar()
        // Organisation 11 with user 110 gets its own login and component; the expected range shows
        // its weeks start on Sunday in London's zone.
        reports(11, listOf(110)).createToolbarPresenter(null).acquire(bakery)
        val londonToday = LocalDate.now(DateTimeZone.forID("Europe/London"))
        // Joda numbers Monday 1 to Sunday 7, so % 7 turns Sunday into 0: a Wednesday (3) steps
        // back three days, while a Sunday stays where it is.
        val sunday = londonToday.minusDays(londonToday.dayOfWeek % 7)
        awaitMain { bakery.range?.takeIf { it == sunday..sunday.plusDays(6) } }
    }

    @Test
    fun `export as PDF and spreadsheet and open on the web each open their URL with a web-auth code from the server`() {
        // Registers an activity for https VIEW intents in the shadow package manager, so the
        // opened URLs resolve to an activity here.
        shadowOf(activity.packageManager).run {
            val browser = ComponentName("org.example.browser", "Browser")
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        val reports = reports(10, listOf(100))
        val toolbar = Toolbar()
        reports.createToolbarPresenter(null).acquire(toolbar)
        val monday = amsterdamToday.withDayOfWeek(DateTimeConstants.MONDAY)
        // The range itself is not used; it only shows that the toolbar presenter has loaded before
        // any action is pushed.
        awaitMain { toolbar.range }

        // Pushes one action and waits for the activity it starts, returning the intent's data URI;
        // the !! fails the test if the intent has no data.
        fun open(action: ReportAction): Uri {
            toolbar.urlClicks.onNext(action)
            return awaitMain { shadowOf(activity).nextStartedActivity }.data!!
        }
        // Joda's LocalDate prints as yyyy-MM-dd, so the expected query holds the current week's
        // Monday and Sunday in that form.
        val range = "from=$monday&till=${monday.plusDays(6)}"
        val pdf = open(ReportAction.DownloadPdf)
        val xls = open(ReportAction.DownloadXls)
        val web = open(ReportAction.OpenWebsite)

        // Each URL must hold a 32-character lowercase hexadecimal code followed by a numeric auth
        // id.
        val auth = Regex("web_auth_code=[0-9a-f]{32}&web_auth_id=\\d+")
        assertTrue(Regex("https://northwind.example.com/reports/export-document/periods-report\\?users=100&$range&$auth&export_type=pdf").matches(pdf.toString()))
        assertTrue(Regex("https://northwind.example.com/reports/export-spreadsheet/periods-report\\?users=100&$range&$auth&export_type=xlsx").matches(xls.toString()))
        assertTrue(Regex("https://northwind.example.com/reports/users/100\\?$range&$auth#tab_periods").matches(web.toString()))
        // Three distinct codes mean each action fetched its own code instead of sharing one.
        assertEquals(3, setOf(pdf, xls, web).map { it.getQueryParameter("web_auth_code") }.toSet().size)
    }
}
