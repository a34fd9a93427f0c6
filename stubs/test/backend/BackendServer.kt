// Stands in for the app's server for tests and the launcher: serves the app's HTTP API (the paths
// of its Retrofit interfaces) on a free loopback port from the in-memory Backend.
// Start: val url = BackendServer(File("stubs/test/backend/seed.json")).start()  // "http://127.0.0.1:PORT/"
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate

/**
 * Answers JSON over an HTTP server bound to a loopback port from start until shutdown, from the
 * in-memory Backend. Each request body is read first; the request is then refused with 503 if so
 * set, or else routed under a lock on the backend. Routing uses the method and the path with its
 * numeric segments turned into '#', and those numbers serve as ids in order. A Fail becomes its
 * own code, IllegalArgumentException and DateTimeException become 422, and other exceptions become
 * 500. Each answer is written through Json with a server-time header.
 */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)
    fun parse(text: String): Any? = if (text.isBlank()) emptyMap<String, Any?>() else adapter.fromJson(text)
    fun write(value: Any?): String = adapter.serializeNulls().toJson(value)
}

class BackendServer(seedFile: File = File("stubs/test/backend/seed.json")) {
    val backend = Backend(seedFile.readText())
    private var server: HttpServer? = null
    /** While set, every request is answered 503, as a server that is down would (the launcher's `server off`). */
    @Volatile var refusing = false
    /** While set with [refusing], only requests whose path starts with it are refused (`server off user-account`). */
    @Volatile var refusingPath: String? = null

    /** Binds 127.0.0.1 on a free port and returns the base URL, e.g. "http://127.0.0.1:40123/". */
    fun start(): String {
        System.setProperty("sun.net.httpserver.nodelay", "true") // else each answer waits ~40 ms for a delayed ACK
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}/"
    }

    fun shutdown() {
        server?.stop(0)
        server = null
    }

    private fun handle(x: HttpExchange) {
        val (code, body) = try {
            val text = x.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            if (refusing && x.requestURI.path.trim('/').startsWith(refusingPath ?: "")) throw Fail(503, "unavailable")
            200 to synchronized(backend) { route(x.requestMethod, x.requestURI.path.trim('/'), params(x.requestURI.rawQuery), text, x.requestHeaders.getFirst("Authorization")) }
        } catch (f: Fail) {
            f.code to mapOf("error" to f.error)
        } catch (e: Exception) {
            e.printStackTrace()
            (if (e is IllegalArgumentException || e is java.time.DateTimeException) 422 else 500) to mapOf("error" to e.toString())
        }
        val bytes = Json.write(body).toByteArray()
        x.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        x.responseHeaders.add("X-Server-Time-Ms", backend.clock.millis().toString())
        x.sendResponseHeaders(code, bytes.size.toLong())
        x.responseBody.use { it.write(bytes) }
    }

    private fun params(raw: String?): Map<String, List<String>> = (raw ?: "").split('&').filter { it.isNotEmpty() }.map {
        val kv = it.split('=', limit = 2)
        URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
    }.groupBy({ it.first }, { it.second })

    /** Routes on the method and the path with its numbers replaced by '#'; the numbers are the ids, in order. */
    private fun route(method: String, path: String, query: Map<String, List<String>>, text: String, auth: String?): Any? {
        val b = backend
        val parts = path.split('/')
        val ids = parts.mapNotNull { it.toIntOrNull() }
        val key = method + " " + parts.joinToString("/") { if (it.toIntOrNull() != null) "#" else it }
        val form by lazy { params(text).mapValues { it.value.last() } }
        val json by lazy { Json.parse(text) as? Map<*, *> ?: throw Fail(400, "invalid_json") }
        when (key) {
            "POST oauth/check-username" -> return b.checkUsername(form["username"] ?: "")
            "POST oauth/token" -> return b.token(form)
            "POST oauth/email-authorization-code" -> return b.requestMagicLink(form)
        }
        val caller = b.authenticate(auth)
        if (key == "GET user-account") return b.userAccount(caller)
        if (key == "POST web-auth-codes") return b.webAuthCode()
        if (parts[0] == "users" && ids.isNotEmpty()) {
            val user = b.orgUser(ids[0])
            if (user.account != caller && b.me(b.org(user.org.id, caller), caller).role != "administrator") throw Fail(403, "forbidden")
            return when (key) {
                "GET users/#/entries" -> b.day(user, LocalDate.parse(query["date"]?.first() ?: throw Fail(422, "date_required")))
                "POST users/#/entries" -> b.createEntry(user, json)
                "PUT users/#/entries/#" -> b.updateEntry(user, ids[1], json)
                "DELETE users/#/entries/#" -> b.deleteEntry(user, ids[1])
                "PUT users/#/entries/#/stop" -> b.stopEntry(user, ids[1])
                "POST users/#/entries/#/resume" -> b.resumeEntry(user, ids[1])
                "POST users/#/push-devices" -> b.registerDevice(user, json)
                else -> throw Fail(404, "not_found")
            }
        }
        if (parts[0] != "organisations" || ids.isEmpty()) throw Fail(404, "not_found")
        val org = b.org(ids[0], caller)
        return when (key) {
            "GET organisations/#/projects" -> b.projects(org)
            "GET organisations/#/projects/#" -> b.project(org, org.project(ids[1]))
            "POST organisations/#/projects/quick-create" -> b.createProject(org, caller, json)
            "PUT organisations/#/projects/#/attach-task/#" -> org.project(ids[1]).taskIds.let { if (org.task(ids[2]).id !in it) it += ids[2]; emptyMap<String, Any>() }
            "PUT organisations/#/projects/#/attach-user/#" -> org.project(ids[1]).userIds.let {
                if (org.users.none { u -> u.id == ids[2] }) throw Fail(404, "user_not_found")
                if (ids[2] !in it) it += ids[2]
                emptyMap<String, Any>()
            }
            "PUT organisations/#/projects/#/restore" -> emptyMap<String, Any>().also { org.project(ids[1]).archived = false }
            "GET organisations/#/tasks" -> mapOf("tasks" to org.tasks.map(b::taskJson))
            "GET organisations/#/tasks/#" -> mapOf("task" to b.taskJson(org.task(ids[1])))
            "POST organisations/#/tasks" -> b.createTask(org, json)
            "PUT organisations/#/tasks/#/restore" -> emptyMap<String, Any>().also { org.task(ids[1]).archived = false }
            "GET organisations/#/clients" -> mapOf("clients" to org.clients.map(b::clientJson))
            "POST organisations/#/clients" -> b.createClient(org, json)
            else -> {
                val kind = parts.getOrNull(2)?.removeSuffix("-report")
                if (method != "GET" || parts.size != 3 || kind == parts[2]) throw Fail(404, "not_found")
                fun date(name: String) = LocalDate.parse(query[name]?.first() ?: throw Fail(422, "${name}_required"))
                b.report(org, caller, kind!!, date("from"), date("till"), query["users"].orEmpty().map { it.toInt() })
            }
        }
    }
}
