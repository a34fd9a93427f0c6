/*
 * Drives the timesheet from a cold start: the day view and its navigation, timers, times and hours
 * entries and breaks, the endless timesheet, and the project and task pickers. open picks an
 * organisation from the server's seed by name, sets the device to its zone and signs in. It must
 * run first, because today and yesterday read the organisation it stores. Checks compare the
 * rendered screen text, and some also read the server's entries for today through onServerToday
 * under the backend's lock.
 */
package com.solrorex.keeping

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.LocalDate

/** The timesheet, timers, entry and break editing and the pickers, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h740dp-xhdpi", application = KeepingApplication::class)
class RunTimesheetTest : FromTheStart() {

    /**
     * Set only by open; reading today before open has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var organisation: backend.Org

    /** Today in the opened organisation's zone, on the stand-in's clock: the seeded entries' days count from it. */
    private val today: LocalDate get() = server.backend.now(organisation).toLocalDate()

    /** Opens [organisation]'s timesheet on a device set to the organisation's zone, as its people have it (else the app alerts). */
    private fun open(organisation: String, email: String = "anna@example.com", password: String = "anna-pass-1") {
        // first throws NoSuchElementException when no seeded organisation has this name.
        this.organisation = server.backend.orgs.first { it.name == organisation }
        // The zone is set before signing in, so the app starts in the organisation's zone.
        run("timezone ${this.organisation.zone.id}")
        signIn(email, password)
        // Only this account is taken through the organisation list; other accounts are left where
        // sign-in ends, such as the one-time password screen.
        if (email == "anna@example.com") device.command("tapText $organisation")
    }

    @Test
    fun `the day's rows and total, the days around it through the tabs, a page turn and the calendar, today again, pull to refresh`() {
        open("Northwind Studio")
        shows("\"Website\"", "\"Design\"", "\"Homepage layout\"", "startTimeTV MaterialTextView \"8:30\"", "endTimeTV MaterialTextView \"10:15\"",
            "durationTV MaterialTextView \"0:15\"", "totalTV MaterialTextView \"1:30\"")
        yesterday()
        shows("\"Login screen\"", "totalTV MaterialTextView \"3:30\"")
        // A page turn to tomorrow, or on the week's last day, whose page is the last, back to yesterday.
        val lastDay = today.dayOfWeek == organisation.weekStart.minus(1)
        run("tap today", "swipe timesheetViewPager ${if (lastDay) "right" else "left"}")
        shows(if (lastDay) "\"Login screen\"" else "\"No entries for this day\"")
        // Pulling the tab strip down opens the calendar, and date picks a day one week back, where
        // the seeded entry is locked and the day totals 1:00.
        run("tap today", "swipe tabLayout down", "date ${today.minusDays(7)}")
        shows("\"Kick-off\"", "lockedIV", "totalTV MaterialTextView \"1:00\"")
        // The entry is added on the server only, so the day shows it after the pull to refresh and
        // not before: the seeded 1:30 plus its 1:00 gives 2:30.
        run("tap today", "server-entry 100 {\"date\":\"$today\",\"started_at\":\"15:00\",\"ended_at\":\"16:00\",\"notes\":\"From the web\"}")
        showsNot("From the web")
        run("swipe swipeRefreshLayout down")
        shows("\"Homepage layout\"", "\"From the web\"", "totalTV MaterialTextView \"2:30\"")
    }

    /** anna's entries of today on the stand-in. */
    private fun onServerToday() = synchronized(server.backend) { server.backend.day(server.backend.orgUser(100), today) }.toString()

    /**
     * The tab label: a Tuesday the 5th gives TUESDAY, cut to TU, lowered to tu, capitalised to Tu,
     * which yields "Tu 5".
     */
    private fun tab(day: LocalDate) = day.dayOfWeek.name.take(2).lowercase().replaceFirstChar { it.uppercase() } + " " + day.dayOfMonth

    /** To yesterday through its tab; the tabs show the organisation's week, so where today begins it, through the calendar. */
    private fun yesterday() = today.minusDays(1).let { day ->
        if (today.dayOfWeek == organisation.weekStart) run("swipe tabLayout down", "date $day") else run("tapText ${tab(day)}")
    }

    @Test
    fun `Harbour Bakery's hours per day in decimals, typed hours in two forms are saved, refused text never reaches the entry`() {
        open("Harbour Bakery")
        yesterday()
        // The hours-per-day organisation shows durations as decimal hours, 4.50 for yesterday's
        // seeded shift.
        shows("durationTV MaterialTextView \"4.50\"", "\"Morning shift\"")
        run("tap fab_expand_menu_button", "type hoursET 2.5")
        shows("screen: EditHoursEntryScreen", "parsedHoursTV MaterialTextView \"2.50\"", "commitButton MaterialButton \"Create\"")
        // Text that does not parse is refused: the field keeps 2.5 and the parsed value stays
        // 2.50.
        run("type hoursET abc")
        shows("hoursET AppCompatEditText \"2.5\"", "\"2.50\"")
        // 2:15 is read as hours and minutes, 2.25 hours, so yesterday's total becomes 4.50 plus
        // 2.25, which is 6.75.
        run("type hoursET 2:15", "tap commitButton")
        shows("screen: TimesheetScreen", "durationTV MaterialTextView \"2.25\"", "totalTV MaterialTextView \"6.75\"")
        run("longTap fab_expand_menu_button")
        // A long tap leaves the create menu collapsed, as read straight from the view.
        assertFalse(device.activity.findViewById<com.getbase.floatingactionbutton.MyFloatingActionsMenu>(R.id.createEntryButton).isExpanded)
    }

    @Test
    fun `a tester gets the endless timesheet, and its editor the new selection with the organisation's default project`() {
        open("Dune Cycles", "carla@example.com", "carla-pass-3")
        // The screen is checked only after a restart of the signed-in app.
        run("restart")
        shows("screen: InfiniteTimesheetsScreen", "\"Dune Cycles\"", "\"No entries for this day\"")
        // With no project chosen, the committed two hours show under the organisation's default
        // project.
        run("tap fab_expand_menu_button", "type hoursET 2", "tap commitButton")
        shows("screen: InfiniteTimesheetsScreen", "\"Bike repairs\"", "durationTV MaterialTextView \"2:00\"")
    }

    @Test
    fun `an hours break is created from the create button's menu and edited from its row, on the endless timesheet`() {
        open("Dune Cycles", "carla@example.com", "carla-pass-3")
        // The long tap offers the break button; the length 0:30 is typed in hours and minutes.
        run("longTap fab_expand_menu_button", "tap createBreakButton", "type hoursET 0:30", "tap commitButton")
        shows("screen: InfiniteTimesheetsScreen", "durationTV MaterialTextView \"0:30\"")
        run("tapText 0:30")
        shows("screen: EditHoursBreakScreen", "parsedHoursTV MaterialTextView \"0:30\"", "commitButton MaterialButton \"Save\"")
        // Editing from the row saves the new length in place, and the row then reads 0:45.
        run("type hoursET 0:45", "tap commitButton")
        shows("screen: InfiniteTimesheetsScreen", "durationTV MaterialTextView \"0:45\"")
    }

    @Test
    fun `a started entry runs, stopped from its row it stops, resumed it runs again as a new entry`() {
        open("Northwind Studio")
        run("tap fab_expand_menu_button")
        // A new entry on today starts with no end time, so its commit button starts a timer.
        shows("endTimeTV MaterialTextView \"No end time\"", "commitButton MaterialButton \"Start\"")
        run("tap commitButton")
        // The started entry's row: the day's rows are in order of their start, and it starts now.
        val row = onServerToday().split("is_ongoing=").drop(1).indexOfFirst { it.startsWith("true") } + 1
        // When today's entries are one not ongoing and then one ongoing, the chunks after the
        // first begin with false and true, so indexOfFirst gives 1 and the row is 2. #$row picks
        // that row's button, which is tapped once to stop and once to resume.
        run("tap stopResumeButton#$row")
        val stopped = device.screen()
        run("tap stopResumeButton#$row")
        val resumed = device.screen()
        // Stopped within a minute of its start (a minute may turn in between).
        assertTrue(stopped, Regex("endTimeTV MaterialTextView \"\\d+:\\d+\"\\s+stopResumeButton AppCompatImageView\\s+durationTV MaterialTextView \"0:0[01]\"").containsMatchIn(stopped))
        // The resumed row has no end time text, so the end time view is followed directly by the
        // button.
        assertTrue(resumed, Regex("endTimeTV MaterialTextView\\n\\s+stopResumeButton").containsMatchIn(resumed))
        // Splitting on the ongoing marker gives two parts only when exactly one of today's entries
        // is ongoing on the server.
        assertTrue(server.backend.toString(), onServerToday().split("is_ongoing=true").size == 2)
    }

    @Test
    fun `a times entry is created with times and notes, edited, and an end before the start means the next day`() {
        open("Northwind Studio")
        // An entry from 13:00 to 14:30 adds 1:30 to the seeded 1:30, so the day totals 3:00.
        run("tap fab_expand_menu_button", "tap startTimeLayout", "time 13:00", "tap endTimeLayout", "time 14:30",
            "type descriptionET Logo sketches", "tap commitButton")
        shows("screen: TimesheetScreen", "startTimeTV MaterialTextView \"13:00\"", "endTimeTV MaterialTextView \"14:30\"", "\"Logo sketches\"",
            "totalTV MaterialTextView \"3:00\"")
        // Moving its end to 15:00 makes the entry 2:00 long and the total 3:30; the server's copy
        // carries the new notes.
        run("tapText Logo sketches", "tap endTimeLayout", "time 15:00", "type descriptionET Logo final", "tap commitButton")
        shows("endTimeTV MaterialTextView \"15:00\"", "\"Logo final\"", "totalTV MaterialTextView \"3:30\"")
        assertTrue(onServerToday().contains("notes=Logo final"))
        // An end of 12:00, before the 13:00 start, is taken as the next day: 24:00 minus 1:00
        // gives 23:00.
        run("tapText Logo final", "tap endTimeLayout", "time 12:00")
        shows("durationTV MaterialTextView \"23:00\"")
    }

    @Test
    fun `a times break from the create button's menu, an entry deleted from its editor, a locked entry opens read-only`() {
        open("Northwind Studio")
        run("longTap fab_expand_menu_button", "tap createBreakButton")
        shows("screen: EditTimesBreakScreen", "\"New break\"")
        run("tap startTimeLayout", "time 12:00", "tap endTimeLayout", "time 12:30", "tap commitButton")
        shows("screen: TimesheetScreen", "startTimeTV MaterialTextView \"12:00\"", "durationTV MaterialTextView \"0:30\"")
        // Deleting from the editor asks for confirmation before the row goes.
        run("tapText Homepage layout", "tap deleteButton", "tapText OK")
        showsNot("Homepage layout")
        // The locked entry a week back opens in the read-only editor, whose fields are disabled
        // and which has neither a commit nor a delete button.
        run("swipe tabLayout down", "date ${today.minusDays(7)}", "tapText Kick-off")
        shows("screen: LockedEditTimesEntryScreen", "descriptionET AppCompatEditText \"Kick-off\" [disabled]")
        showsNot("commitButton", "deleteButton")
    }

    @Test
    fun `two entries that overlap show the overlap alert in the editor`() {
        open("Northwind Studio")
        // The new entry overlaps an entry already seeded on today, so reopening it shows the
        // alert.
        run("tap fab_expand_menu_button", "tap startTimeLayout", "time 9:00", "tap endTimeLayout", "time 9:30", "type descriptionET Call",
            "tap commitButton", "tapText Call")
        shows("alertTV EntryAlertView \"This entry overlaps with another entry.\"")
    }

    @Test
    fun `the project picker lists the user's projects and filters on typing, then the task picker the project's tasks`() {
        open("Northwind Studio", "bram@example.com", "bram-pass-2")
        // This account needs the one-time code before the editor; its project list lacks Mobile
        // app, and typing int leaves Internal to tap.
        run("type oneTimePasswordET 246810", "tap loginButton", "tap fab_expand_menu_button", "tap projectView")
        shows("screen: SelectProjectScreen", "\"Website\"", "\"Internal\"")
        showsNot("Mobile app")
        run("type searchET int", "tapText Internal", "tap taskView")
        shows("screen: SelectTaskScreen", "\"Meetings\"")
        run("tapText Meetings")
        shows("screen: EditTimesEntryScreen", "projectTV MaterialTextView \"Internal\"", "taskTV MaterialTextView \"Meetings\"")
    }

    @Test
    fun `a project with a new client and a task are created from the pickers, exist on the stand-in and show in the editor, an empty name is refused`() {
        open("Northwind Studio")
        run("tap fab_expand_menu_button", "tap projectView", "tap createProjectButton")
        shows("screen: CreateProjectScreen", "createButton MaterialButton \"Create\" [disabled]")
        // type with no text empties the client name, which keeps Create disabled on the client
        // screen.
        run("type projectNameET Ferry app", "tap clientTV", "type searchET Initech", "tap createClientButton", "type clientNameET")
        shows("screen: CreateClientScreen", "createButton MaterialButton \"Create\" [disabled]")
        // Back leaves the client picker for the project screen, which now shows the new client.
        run("type clientNameET Initech", "tap createButton", "back")
        shows("screen: CreateProjectScreen", "clientTV MaterialTextView \"Initech\"")
        run("tap createButton", "back")
        shows("screen: EditTimesEntryScreen", "projectTV MaterialTextView \"Ferry app\"")
        // The task is named at a person's pace: the pickers cover the editor for longer than the 10 s its selection is kept
        run("tap taskView", "type searchET Testing", "tap createTaskButton", "wait 11", "tap createButton", "back")
        // After the wait, the editor still holds both new selections.
        shows("screen: EditTimesEntryScreen", "projectTV MaterialTextView \"Ferry app\"", "taskTV MaterialTextView \"Testing\"")
        // Read under the backend's lock, the same lock onServerToday takes.
        val org = synchronized(server.backend) { server.backend.orgUser(100).org }
        assertTrue(org.projects.any { it.name == "Ferry app" && it.client?.name == "Initech" } && org.tasks.any { it.name == "Testing" })
    }
}
