// Stands in for the app's server (its HTTP API) for tests and the launcher: the state it keeps in
// memory, seeded from seed.json, and the work behind each endpoint. BackendServer serves it.
package backend

import java.time.Clock
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import java.util.UUID

class Fail(val code: Int, val error: String) : Exception(error)

class Account(val id: Int, val email: String, val password: String, val otp: String?, val name: String, val testerRole: String?)
class OrgUser(val id: Int, val account: Account, val org: Org, val role: String, val defaultProjectId: Int?)
class Client(val id: Int, val name: String, val code: String)
class Task(val id: Int, val name: String, val code: String, var archived: Boolean, val forNewProjects: Boolean)
class Project(val id: Int, val name: String, val code: String?, val client: Client?, var archived: Boolean,
              val taskIds: MutableList<Int>, val userIds: MutableList<Int>)

class Org(val id: Int, val name: String, val url: String, val settings: Map<String, Any?>) {
    val zone: ZoneId = ZoneId.of(settings["timezone"] as String)
    val users = mutableListOf<OrgUser>()
    val clients = mutableListOf<Client>()
    val tasks = mutableListOf<Task>()
    val projects = mutableListOf<Project>()
    fun project(id: Int) = projects.find { it.id == id } ?: throw Fail(404, "project_not_found")
    fun task(id: Int) = tasks.find { it.id == id } ?: throw Fail(404, "task_not_found")
    private val formatting get() = settings["formatting"] as Map<*, *>
    fun formatHours(h: Double): String =
        if (formatting["time_display"] == "hours_and_minutes") Math.round(h * 60).let { "%d:%02d".format(it / 60, it % 60) }
        else "%.2f".format(Locale.ROOT, h).let { if ((formatting["number_format"] as String).startsWith("comma")) it.replace('.', ',') else it }
    val weekStart: DayOfWeek get() = DayOfWeek.valueOf((formatting["week_starts_on"] as String).uppercase())
}

/** A times entry has [start]; an hours entry has none and counts [hours] plus the time since [ongoingSince]. */
class Entry(val id: Int, val user: OrgUser, var date: LocalDate, var projectId: Int?, var taskId: Int?,
            var start: ZonedDateTime?, var end: ZonedDateTime?, var hours: Double, var ongoingSince: ZonedDateTime?,
            var notes: String?, val purpose: String?, val createdAt: ZonedDateTime, val locked: Boolean) {
    val alerts = mutableListOf<String>()
    val running get() = if (start != null) end == null else ongoingSince != null
    fun totalHours(now: ZonedDateTime): Double = start?.let { hoursBetween(it, end ?: now) }
        ?: (hours + (ongoingSince?.let { hoursBetween(it, now) } ?: 0.0))
    fun stop(now: ZonedDateTime) {
        if (start != null && end == null) end = maxOf(now, start!!)
        ongoingSince?.let { hours += hoursBetween(it, now); ongoingSince = null }
    }
}

fun hoursBetween(a: ZonedDateTime, b: ZonedDateTime) = maxOf(0L, Duration.between(a, b).seconds) / 3600.0

class Backend(seedJson: String) {
    /** The server's clock (its "now" and the X-Server-Time-Ms header); a test may set it apart from the device's. */
    var clock: Clock = Clock.systemDefaultZone()
    val accounts = mutableListOf<Account>()
    val orgs = mutableListOf<Org>()
    val entries = mutableListOf<Entry>()
    val pushDevices = mutableMapOf<Int, MutableSet<String>>()
    private val accessTokens = mutableMapOf<String, Pair<Account, Long>>()
    private val refreshTokens = mutableMapOf<String, Pair<Account, String>>()
    private val magicCodes = mutableMapOf<String, Pair<Account, String>>()
    private val tokenSeconds: Long
    private val defaultRedirectUri: String
    private var lastId = 1000

    private fun nextId() = ++lastId
    private fun secret() = UUID.randomUUID().toString().replace("-", "")

    init {
        val seed = Json.parse(seedJson) as Map<*, *>
        tokenSeconds = seed.num("access_token_seconds")?.toLong() ?: 3600
        defaultRedirectUri = seed["redirect_uri"] as String
        seed.list("accounts").forEach { accounts += Account(it.num("id")!!, it["email"] as String, it["password"] as String, it["otp"] as String?, it["name"] as String, it["tester_role"] as String?) }
        seed.list("organisations").forEach { o ->
            val org = Org(o.num("id")!!, o["name"] as String, o["subdomain_url"] as String, o["settings"] as Map<String, Any?>)
            orgs += org
            o.list("users").forEach { org.users += OrgUser(it.num("id")!!, accounts.first { a -> a.id == it.num("account_id") }, org, it["role"] as String, it.num("default_project_id")) }
            o.list("clients").forEach { org.clients += Client(it.num("id")!!, it["name"] as String, it["code"] as String? ?: "") }
            o.list("tasks").forEach { org.tasks += Task(it.num("id")!!, it["name"] as String, it["code"] as String? ?: "", it["archived"] == true, it["for_new_projects"] == true) }
            o.list("projects").forEach { p ->
                org.projects += Project(p.num("id")!!, p["name"] as String, p["code"] as String?, org.clients.find { it.id == p.num("client_id") },
                    p["archived"] == true, p.ints("task_ids"), p.ints("user_ids"))
            }
        }
        seed.list("entries").forEach { e ->
            val user = orgUser(e.num("user_id")!!)
            val now = now(user.org)
            val date = now.toLocalDate().plusDays(e.num("day")!!.toLong())
            val start = (e["start"] as String?)?.let { at(user.org, date, it) }
            val end = (e["end"] as String?)?.let { at(user.org, date, it) }
            entries += Entry(nextId(), user, date, e.num("project_id"), e.num("task_id"), start, end, (e["hours"] as Number?)?.toDouble() ?: 0.0,
                if (e["ongoing"] == true && start == null) now else null, e["notes"] as String?, e["purpose"] as String?, now, e["locked"] == true)
        }
    }

    fun now(org: Org): ZonedDateTime = ZonedDateTime.now(clock.withZone(org.zone)).truncatedTo(ChronoUnit.SECONDS)
    private fun at(org: Org, date: LocalDate, time: String) = date.atTime(LocalTime.parse(time)).atZone(org.zone)

    fun orgUser(id: Int) = orgs.flatMap { it.users }.find { it.id == id } ?: throw Fail(404, "user_not_found")
    fun org(id: Int, caller: Account): Org {
        val org = orgs.find { it.id == id } ?: throw Fail(404, "organisation_not_found")
        if (org.users.none { it.account == caller }) throw Fail(403, "forbidden")
        return org
    }
    fun me(org: Org, caller: Account) = org.users.first { it.account == caller }

    // --- authentication

    fun checkUsername(email: String) = mapOf("exists" to (findAccount(email) != null))
    private fun findAccount(email: String?) = accounts.find { it.email.equals(email?.trim(), ignoreCase = true) }

    fun token(form: Map<String, String>): Map<String, Any?> = when (form["grant_type"]) {
        "password" -> {
            val account = findAccount(form["username"])?.takeIf { it.password == form["password"] } ?: throw Fail(401, "invalid_credentials")
            val otp = form["2sv_one_time_password"]
            if (account.otp != null && otp.isNullOrEmpty()) throw Fail(401, "2sv_one_time_password_required")
            if (account.otp != null && otp != account.otp) throw Fail(401, "invalid_credentials")
            issue(account)
        }
        "refresh_token" -> {
            val (account, access) = refreshTokens.remove(form["refresh_token"]) ?: throw Fail(401, "invalid_credentials")
            accessTokens.remove(access)
            issue(account)
        }
        "authorization_code" -> {
            val (account, redirectUri) = magicCodes[form["code"]] ?: throw Fail(401, "invalid_credentials")
            if (redirectUri != (form["redirect_uri"] ?: defaultRedirectUri)) throw Fail(401, "invalid_credentials")
            magicCodes.remove(form["code"])
            issue(account)
        }
        else -> throw Fail(400, "unsupported_grant_type")
    }

    private fun issue(account: Account): Map<String, Any?> {
        val access = secret()
        val refresh = secret()
        accessTokens[access] = account to System.currentTimeMillis() + tokenSeconds * 1000
        refreshTokens[refresh] = account to access
        return mapOf("access_token" to access, "refresh_token" to refresh, "accessToken" to access, "refreshToken" to refresh,
            "token_type" to "Bearer", "expires_in" to tokenSeconds)
    }

    fun authenticate(header: String?): Account {
        val (account, expires) = accessTokens[header?.removePrefix("Bearer ")] ?: throw Fail(401, "unauthenticated")
        if (expires < System.currentTimeMillis()) throw Fail(401, "token_expired")
        return account
    }

    fun requestMagicLink(form: Map<String, String>): Map<String, Any?> {
        val account = findAccount(form["username"]) ?: return mapOf("success" to false)
        val code = secret()
        val redirectUri = form["redirect_uri"] ?: defaultRedirectUri
        magicCodes[code] = account to redirectUri
        println("magic link for ${account.email}: $redirectUri?code=$code")
        return mapOf("success" to true)
    }

    fun webAuthCode() = mapOf("web_auth_code" to secret(), "web_auth_id" to nextId().toString())

    fun registerDevice(user: OrgUser, body: Map<*, *>): Map<String, Any?> {
        pushDevices.getOrPut(user.id) { mutableSetOf() } += body["token"] as String
        println("push device registered for user ${user.id}: ${body["token"]}")
        return mapOf("success" to true)
    }

    // --- user account

    fun userAccount(a: Account) = mapOf("user_account" to mapOf(
        "id" to a.id, "name" to a.name, "avatar_initials" to initials(a.name), "avatar_url" to null, "tester_role" to a.testerRole,
        "organisations" to orgs.flatMap { o -> o.users.filter { it.account == a } }.map { u ->
            mapOf("id" to u.org.id, "name" to u.org.name, "subdomain_url" to u.org.url, "settings" to u.org.settings,
                "my_user" to mapOf("id" to u.id, "name" to a.name, "role" to u.role, "avatar_initials" to initials(a.name), "avatar_url" to null,
                    "organisation_id" to u.org.id, "user_account_id" to a.id,
                    "active_projects" to u.org.projects.filter { !it.archived && u.id in it.userIds }.map {
                        projectJson(it) + mapOf("is_default_selected_for_user" to (it.id == u.defaultProjectId), "default_task_id_for_user" to null)
                    },
                    "active_tasks" to u.org.tasks.filter { !it.archived }.map { taskJson(it) + ("is_default_selected_for_user" to false) }))
        }))

    private fun initials(name: String) = name.split(' ').filter { it.isNotEmpty() }.let { listOf(it.first(), it.last()) }.joinToString("") { it.take(1).uppercase() }

    // --- projects, tasks, clients (the app reads some models by Kotlin field name: both spellings are sent)

    fun clientJson(c: Client) = mapOf("id" to c.id, "name" to c.name, "code" to c.code)
    fun taskJson(t: Task) = mapOf("id" to t.id, "name" to t.name, "code" to t.code, "is_archived" to t.archived, "isArchived" to t.archived)
    fun projectJson(p: Project) = mapOf("id" to p.id, "name" to p.name, "code" to p.code, "client" to p.client?.let(::clientJson),
        "is_archived" to p.archived, "isArchived" to p.archived, "assigned_task_ids" to p.taskIds, "assignedTaskIds" to p.taskIds,
        "participating_user_ids" to p.userIds, "participatingUserIds" to p.userIds)

    fun projects(org: Org) = org.tasks.map(::taskJson).let { mapOf("projects" to org.projects.map(::projectJson), "associated_tasks" to it, "tasks" to it) }
    fun project(org: Org, p: Project) = org.tasks.map(::taskJson).let { mapOf("project" to projectJson(p), "associated_tasks" to it, "tasks" to it) }

    fun createProject(org: Org, caller: Account, body: Map<*, *>): Map<String, Any?> {
        val name = (body["name"] as String?)?.trim().takeUnless { it.isNullOrEmpty() } ?: throw Fail(422, "name_required")
        val clientId = (body["client_id"] ?: body["clientId"]) as Number?
        val client = clientId?.let { id -> org.clients.find { it.id == id.toInt() } ?: throw Fail(422, "client_not_found") }
        val p = Project(nextId(), name, null, client, false, org.tasks.filter { it.forNewProjects && !it.archived }.map { it.id }.toMutableList(),
            mutableListOf(me(org, caller).id))
        org.projects += p
        return project(org, p)
    }

    fun createTask(org: Org, body: Map<*, *>): Map<String, Any?> {
        val name = (body["name"] as String?)?.trim().takeUnless { it.isNullOrEmpty() } ?: throw Fail(422, "name_required")
        val t = Task(nextId(), name, "", false, body["will_be_assigned_to_new_projects"] == true)
        org.tasks += t
        return mapOf("task" to taskJson(t))
    }

    fun createClient(org: Org, body: Map<*, *>): Map<String, Any?> {
        val name = (body["name"] as String?)?.trim().takeUnless { it.isNullOrEmpty() } ?: throw Fail(422, "name_required")
        if (org.clients.any { it.name.equals(name, ignoreCase = true) }) throw Fail(422, "name_taken")
        val c = Client(nextId(), name, "")
        org.clients += c
        return mapOf("client" to clientJson(c))
    }

    // --- entries: every write answers with the user's entries of the day it touched

    fun day(user: OrgUser, date: LocalDate): Map<String, Any?> {
        val now = now(user.org)
        return mapOf("entries" to entries.filter { it.user == user && it.date == date }.sortedBy { it.start ?: it.createdAt }.map { entryJson(it, now) })
    }

    private fun entryJson(e: Entry, now: ZonedDateTime): Map<String, Any?> {
        val others = entries.filter { it !== e && it.user == e.user && it.date == e.date && it.start != null }
        fun inside(t: ZonedDateTime?, o: Entry) = t != null && t > o.start && t < (o.end ?: now)
        val project = e.projectId?.let { e.user.org.project(it) }
        val task = e.taskId?.let { e.user.org.task(it) }
        return mapOf("id" to e.id, "user_id" to e.user.id, "date" to e.date.toString(),
            "started_at" to e.start?.let(::iso), "ended_at" to e.end?.let(::iso), "started_last_ongoing_at" to e.ongoingSince?.let(::iso),
            "created_at" to iso(e.createdAt), "hours_only_confirmed" to (if (e.start == null) e.hours else 0.0), "is_ongoing" to e.running,
            "notes" to e.notes, "purpose" to e.purpose, "is_locked" to e.locked,
            "project" to project?.let { mapOf("id" to it.id, "name" to it.name) }, "task" to task?.let { mapOf("id" to it.id, "name" to it.name) },
            "is_start_overlapping" to others.any { inside(e.start, it) }, "is_end_overlapping" to others.any { inside(e.end, it) },
            "is_internal_overlapping" to (e.start != null && others.any { it.start!! > e.start && (it.end ?: now) < (e.end ?: now) }),
            "alerts" to (e.alerts + listOfNotNull("overlaps".takeIf { e.start != null && others.any { o -> inside(e.start, o) || inside(e.end, o) || inside(o.start, e) } })).mapIndexed { i, type -> mapOf("id" to e.id * 10 + i, "is_resolved" to false, "type" to type) },
            "external_references" to emptyList<Any>())
    }

    private fun iso(t: ZonedDateTime) = t.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    private fun entry(user: OrgUser, id: Int, write: Boolean = true): Entry {
        val e = entries.find { it.id == id && it.user == user } ?: throw Fail(404, "entry_not_found")
        if (write && e.locked) throw Fail(403, "entry_locked")
        return e
    }

    private fun checkProject(user: OrgUser, id: Any?) = (id as Number?)?.toInt()?.also { user.org.project(it) }
    private fun checkTask(user: OrgUser, id: Any?) = (id as Number?)?.toInt()?.also { user.org.task(it) }
    private fun hours(v: Any?) = v?.toString()?.replace(',', '.')?.toDouble()

    /** Starting something that runs stops the user's other running entries. */
    private fun stopOthers(user: OrgUser, keep: Entry?, now: ZonedDateTime) = entries.filter { it.user == user && it !== keep && it.running }.forEach {
        it.stop(now)
        if (keep != null && it.date != keep.date) it.alerts += "stopped_by_starting_on_other_date"
    }

    fun createEntry(user: OrgUser, b: Map<*, *>): Map<String, Any?> {
        val org = user.org
        val now = now(org)
        val date = LocalDate.parse(b["date"] as String? ?: throw Fail(422, "date_required"))
        val start = (b["started_at"] as String?)?.let { at(org, date, it) }
        val end = (b["ended_at"] as String?)?.let { at(org, date, it) }?.let { if (start != null && it < start) it.plusDays(1) else it }
        val ongoingSince = if (start == null && b["ongoing"] == true) (b["started_last_ongoing_at"] as String?)?.let { at(org, date, it) } ?: now else null
        val e = Entry(nextId(), user, date, checkProject(user, b["project_id"]), checkTask(user, b["task_id"]), start, end, hours(b["hours"]) ?: 0.0,
            ongoingSince, b["notes"] as String?, b["purpose"] as String?, now, false)
        if (e.running) stopOthers(user, e, now)
        entries += e
        return day(user, date)
    }

    fun updateEntry(user: OrgUser, id: Int, b: Map<*, *>): Map<String, Any?> {
        val e = entry(user, id)
        val org = user.org
        (b["date"] as String?)?.let { e.date = LocalDate.parse(it) }
        if ("project_id" in b) e.projectId = checkProject(user, b["project_id"])
        if ("task_id" in b) e.taskId = checkTask(user, b["task_id"])
        if ("notes" in b) e.notes = b["notes"] as String?
        if (e.start == null && "hours" in b) {
            e.hours = hours(b["hours"]) ?: 0.0
            if (e.ongoingSince != null) e.ongoingSince = now(org)
        }
        if (e.start != null) {
            e.start = at(org, e.date, b["started_at"] as String? ?: e.start!!.toLocalTime().toString())
            val end = if ("ended_at" in b) b["ended_at"] as String? else e.end?.toLocalTime()?.toString()
            e.end = end?.let { at(org, e.date, it) }?.let { if (it < e.start) it.plusDays(1) else it }
        }
        return day(user, e.date)
    }

    fun deleteEntry(user: OrgUser, id: Int): Map<String, Any?> {
        val e = entry(user, id)
        entries.remove(e)
        return day(user, e.date)
    }

    fun stopEntry(user: OrgUser, id: Int): Map<String, Any?> {
        val e = entry(user, id)
        e.stop(now(user.org))
        return day(user, e.date)
    }

    /** An hours entry of today runs on; anything else is continued by a new entry of today, started now. */
    fun resumeEntry(user: OrgUser, id: Int): Map<String, Any?> {
        val old = entry(user, id, write = false)
        val now = now(user.org)
        val today = now.toLocalDate()
        val e = if (old.start == null && old.date == today && !old.locked) old.also { if (!it.running) it.ongoingSince = now }
        else Entry(nextId(), user, today, old.projectId, old.taskId, if (old.start != null) now else null, null, 0.0,
            if (old.start == null) now else null, old.notes, old.purpose, now, false).also { entries += it }
        stopOthers(user, e, now)
        return day(user, today)
    }

    // --- reports: hours of the stored work entries in from..till, per period, project, task, user or client

    fun report(org: Org, caller: Account, kind: String, from: LocalDate, till: LocalDate, userIds: List<Int>): Map<String, Any?> {
        val me = me(org, caller)
        val users = if (me.role != "administrator") listOf(me) else org.users.filter { userIds.isEmpty() || it.id in userIds }
        val now = now(org)
        val found = entries.filter { it.user in users && it.purpose != "break" && it.date in from..till }
        fun row(id: Int, name: String, es: List<Entry>) = es.sumOf { it.totalHours(now) }.let { mapOf("id" to id, "name" to name, "hours" to it, "hours_formatted" to org.formatHours(it)) }
        val rows: List<Map<String, Any?>> = when (kind) {
            "projects" -> found.groupBy { it.projectId }.map { (id, es) ->
                val p = id?.let { org.project(it) }
                row(id ?: 0, p?.name ?: "No project", es) + ("client" to p?.client?.let { mapOf("name" to it.name) })
            }
            "tasks" -> found.groupBy { it.taskId }.map { (id, es) -> row(id ?: 0, id?.let { org.task(it).name } ?: "No task", es) }
            "users" -> users.map { u -> row(u.id, u.account.name, found.filter { it.user == u }) }
            "clients" -> found.groupBy { e -> e.projectId?.let { org.project(it).client } }.map { (c, es) -> row(c?.id ?: 0, c?.name ?: "No client", es) }
            "periods" -> periods(org, from, till).map { (a, b) ->
                val hours = found.filter { it.date in a..b }.sumOf { it.totalHours(now) }
                mapOf("from" to a.toString(), "till" to b.toString(), "description" to describe(a, b), "date_range_description" to range(a, b),
                    "hours" to hours, "hours_formatted" to org.formatHours(hours))
            }
            else -> throw Fail(404, "not_found")
        }
        val total = found.sumOf { it.totalHours(now) }
        return mapOf("${kind}_report" to mapOf(kind to rows, "total_hours" to total, "total_hours_formatted" to org.formatHours(total)))
    }

    /** Days for up to a week, weeks for up to two months, months beyond. */
    private fun periods(org: Org, from: LocalDate, till: LocalDate): List<Pair<LocalDate, LocalDate>> {
        val days = ChronoUnit.DAYS.between(from, till) + 1
        val out = mutableListOf<Pair<LocalDate, LocalDate>>()
        var d = from
        while (d <= till) {
            val end = when {
                days <= 7 -> d
                days <= 62 -> d.with(TemporalAdjusters.nextOrSame(org.weekStart.minus(1)))
                else -> d.with(TemporalAdjusters.lastDayOfMonth())
            }.let { minOf(it, till) }
            out += d to end
            d = end.plusDays(1)
        }
        return out
    }

    private fun describe(a: LocalDate, b: LocalDate) = when {
        a == b -> a.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
        ChronoUnit.DAYS.between(a, b) < 7 -> "Week " + b.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
        else -> a.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH))
    }

    private fun range(a: LocalDate, b: LocalDate) = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH).let {
        if (a == b) a.format(it) else a.format(DateTimeFormatter.ofPattern("d MMM", Locale.ENGLISH)) + " – " + b.format(it)
    }
}

private fun Map<*, *>.num(key: String) = (this[key] as Number?)?.toInt()
private fun Map<*, *>.list(key: String) = (this[key] as List<*>? ?: emptyList<Any>()).map { it as Map<*, *> }
private fun Map<*, *>.ints(key: String) = (this[key] as List<*>? ?: emptyList<Any>()).map { (it as Number).toInt() }.toMutableList()
