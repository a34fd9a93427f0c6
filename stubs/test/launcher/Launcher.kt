// Stands in for the device: starts the backend stand-in, points the app at it, starts MainActivity under
// Robolectric with the app's real manifest, Application and resources, and takes a person's taps and typing
// from standard input, one command a line (see the README). Run: scripts/start.sh
package launcher

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import backend.BackendServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solrorex.keeping.pushnotifications.MyFirebaseMessagingService
import backend.Json
import com.solrorex.keeping.KeepingApplication
import com.solrorex.keeping.MainActivity
import com.solrorex.keeping.resources.ApplicationComponent
import com.nhaarman.triad.TriadActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.Delayed
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

fun main() {
    val result = JUnitCore.runClasses(LauncherSession::class.java)
    result.failures.forEach { println("launcher failed: ${it.message}"); it.exception.printStackTrace() }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/**
 * Writes the app's base-URL setting (the web_config preferences that ApplicationComponent reads) before the
 * application starts, as a device would have it stored. The class running this needs @LazyApplication(ON),
 * so that the application is created only after, on first use.
 */
fun pointAppAt(baseUrl: String) {
    val prefs = File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.solrorex.keeping-dataDir").toFile(), "shared_prefs")
    prefs.mkdirs()
    File(prefs, "${ApplicationComponent.WEB_CONFIG}.xml").writeText(
        "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
            "    <string name=\"${ApplicationComponent.KEY_BASE_URL}\">$baseUrl</string>\n</map>\n"
    )
}

/** The device's time zone setting, changed as a person travelling would (the app reads the default zone). */
fun timeZone(id: String) {
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(id))
    org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.forID(id))
}

/** A person at the device: the app's activities as Robolectric runs them. */
class Device(private val server: BackendServer? = null) {
    /** The threads of the Rx schedulers (io, computation), as RxJava lists them: the app's background work runs there. */
    @Suppress("UNCHECKED_CAST")
    private val rxThreads = Class.forName("io.reactivex.internal.schedulers.SchedulerPoolFactory").getDeclaredField("POOLS")
        .apply { isAccessible = true }.get(null) as Map<ScheduledThreadPoolExecutor, Any>

    /**
     * Whether the app's background work (Rx tasks, with their requests) goes on: a task counts from when it is handed
     * to its thread, due, until it ends, so also while the thread has not begun it; a delayed one not yet due does not.
     */
    private fun working() = rxThreads.keys.any { pool ->
        pool.activeCount > 0 || pool.queue.any { (it as Delayed).getDelay(TimeUnit.NANOSECONDS) <= 0 && !(it as Future<*>).isCancelled }
    }
    val application get() = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val activity: Activity get() = controllers.last { !it.get().isFinishing && !it.get().isDestroyed }.get()

    fun start(intent: Intent? = null) = launch(MainActivity::class.java, intent)

    /** The device's own apps for the app's outside intents: a browser and a mail app (what they are sent is printed). */
    private val outsideApps by lazy {
        val packages = shadowOf(application.packageManager)
        val browser = ComponentName("device.browser", "device.browser.Browser")
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        val mail = ComponentName("device.mail", "device.mail.Compose")
        packages.addActivityIfNotPresent(mail)
        packages.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
    }

    private fun launch(type: Class<out Activity>, intent: Intent?) {
        outsideApps
        controllers += Robolectric.buildActivity(type, intent).setup()
        settle()
    }

    /** Runs the main looper until it and the app's background work (Rx tasks, with their requests) are quiet. */
    fun settle() {
        val end = System.currentTimeMillis() + 10_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            val looper = shadowOf(Looper.getMainLooper())
            val busy = !looper.isIdle || working()
            // The device's clock moves as the real one does, so that frames and delayed messages come due.
            looper.idleFor(Duration.ofMillis(20))
            followStartedActivities()
            // Looked at again after the messages run: quiet counts from the end of their work, and what they handed on counts.
            if (busy || !looper.isIdle || working()) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() - quietSince > 400) break
            Thread.sleep(20)
        }
    }

    /** The intents the app started outside itself, in order. */
    val outside = mutableListOf<Intent>()

    /** Starts the app's own activities that the shown ones asked for; prints the others (browser, mail, store). */
    private fun followStartedActivities() {
        for (controller in controllers.toList()) {
            val shadow = shadowOf(controller.get())
            while (true) {
                val intent = shadow.nextStartedActivity ?: break
                val target = intent.component?.className
                    ?: application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name?.takeIf { intent.`package` == null && it.startsWith("com.solrorex") }
                if (target != null && target.startsWith(application.packageName)) {
                    @Suppress("UNCHECKED_CAST")
                    controllers += Robolectric.buildActivity(Class.forName(target) as Class<out Activity>, intent).setup()
                } else {
                    println("intent: ${describe(intent)}")
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { println(it.prependIndent("  text: ")) }
                    outside += intent
                }
            }
        }
        controllers.removeAll { it.get().isDestroyed }
    }

    fun describe(intent: Intent): String = listOfNotNull(
        intent.action, intent.data?.toString(), intent.type,
        intent.extras?.keySet()?.sorted()?.joinToString(",", "extras=")
    ).joinToString(" ")

    fun restart() {
        controllers.toList().forEach { it.pause().stop().destroy() }
        controllers.clear()
        start()
    }

    /** Starts the activity that the manifest maps to [uri], as the system would. */
    fun open(uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(application.packageName)
        val info = application.packageManager.resolveActivity(intent, 0) ?: return println("nothing opens $uri")
        @Suppress("UNCHECKED_CAST")
        launch(Class.forName(info.activityInfo.name) as Class<out Activity>, intent)
    }

    /** The views a person sees: shown, and at least partly on the screen (not a neighbouring page). */
    fun views(): List<View> = (shownDialog()?.window?.decorView?.let(::listOf) ?: windows()).flatMap { views(it) }

    /** The activity's window, then the windows over it (a dropdown's popup), as the system stacks them. */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getInstance").invoke(null) }
        val all = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        val main = activity.window.decorView
        return listOf(main) + all.filterIsInstance<View>().filter { it !== main && it.applicationWindowToken === main.windowToken && it.isShown }
    }

    fun views(root: View): List<View> = when {
        root.visibility != View.VISIBLE || !onScreen(root) -> emptyList()
        root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else -> listOf(root)
    }

    private fun onScreen(view: View): Boolean {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = activity.window.decorView
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height).intersect(0, 0, window.width, window.height)
    }

    fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** The view with id [name]; `name#n` is the n-th of several (e.g. a button on each row of a list). */
    fun find(name: String): View? = views().filter { idName(it) == name.substringBefore('#') }.getOrNull((name.substringAfter('#', "1").toInt()) - 1)

    fun findText(text: String): View? = views().lastOrNull { it is TextView && it.text?.toString() == text }

    /** A link with that text inside a shown text (a ClickableSpan), tapped as a person taps the link. */
    private fun link(text: String): Boolean {
        for (view in views().filterIsInstance<TextView>().reversed()) {
            val spanned = view.text as? Spanned ?: continue
            val span = spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it)).toString() == text } ?: continue
            span.onClick(view)
            return true
        }
        return false
    }

    /** A toolbar menu item with that title (one shown in the overflow, which opens with a tap), run as the system would. */
    private fun menuItem(text: String): Boolean {
        for (toolbar in views().filterIsInstance<Toolbar>().reversed()) {
            val item = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }
                .firstOrNull { it.isVisible && it.isEnabled && it.title?.toString() == text } ?: continue
            return toolbar.menu.performIdentifierAction(item.itemId, 0)
        }
        return false
    }

    /** The shown toolbar's navigation button (the drawer's toggle, or up): it has no id and no text. */
    private fun navigationButton(): View? = views().filterIsInstance<Toolbar>().lastOrNull { it.navigationIcon != null }
        ?.let { toolbar -> (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.firstOrNull { it is ImageButton && it.drawable === toolbar.navigationIcon } }

    /** The shown screen's class and its visible views; drawn first, as scrolling views (a pager) settle when drawn. */
    fun screen(): String {
        render()
        val screen = (activity as? TriadActivity<*>)?.let { runCatching { it.screen() }.getOrNull() }
        val lines = mutableListOf("screen: ${screen?.javaClass?.simpleName ?: activity.javaClass.simpleName}")
        for (view in views()) {
            val id = idName(view)
            val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
            if (id == null && text == null) continue
            val state = listOfNotNull(
                "disabled".takeIf { !view.isEnabled },
                (view as? CompoundButton)?.let { if (it.isChecked) "checked" else "unchecked" }
            )
            lines += "  ${id ?: "-"} ${view.javaClass.name.substringAfterLast('.').substringBefore('$')}" +
                (text?.let { " \"$it\"" } ?: "") + state.joinToString("") { " [$it]" }
        }
        return lines.joinToString("\n")
    }

    private fun render(root: View = activity.window.decorView): Bitmap {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }

    fun shot(path: String) {
        val bitmap = render()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shot: $path")
    }

    /** When the last tap's action ended: a person pauses about a second between taps, and the app's buttons count on it. */
    private var lastTap = 0L

    /** A person's pause: the device runs on as the real clock moves (animations end, delayed work comes due). */
    private fun pause(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            followStartedActivities()
            Thread.sleep(20)
        }
    }

    /** One line of input. */
    fun command(line: String) {
        val words = line.trim().split(Regex("\\s+"), limit = 3)
        val arg = line.trim().substringAfter(' ', "")
        render() // what a person sees is what the commands find
        val tap = words[0].startsWith("tap") || words[0] == "touch"
        if (tap) pause(lastTap + 1100 - System.currentTimeMillis())
        when (words[0]) {
            "", "#" -> return
            "screen" -> return println(screen())
            "tap" -> find(arg)?.performClick() ?: return println("no view $arg")
            "tapText" -> findText(arg)?.let { clickable(it).performClick() } ?: (link(arg) || menuItem(arg)).takeIf { it } ?: return println("no text $arg")
            "type" -> (find(words[1]) as? EditText)?.setText(words.getOrElse(2) { "" }) ?: return println("no field ${words[1]}")
            "back" -> activity.onBackPressed()
            "restart" -> restart()
            "open" -> open(arg)
            "shot" -> return shot(arg)
            "network" -> network(arg == "on")
            "server" -> server?.apply { refusing = words[1] == "off"; refusingPath = words.getOrNull(2) }
            "longTap" -> find(arg)?.performLongClick() ?: return println("no view $arg")
            "swipe" -> find(words[1])?.let { swipe(it, words.getOrElse(2) { "" }) } ?: return println("no view ${words[1]}")
            "time" -> (shownDialog() as? TimePickerDialog)?.let { setTime(it, arg) } ?: return println("no time picker")
            "timezone" -> timeZone(arg)
            "date" -> dayOnCalendar(java.time.LocalDate.parse(arg))?.performClick() ?: return println("no day $arg on a shown calendar")
            "server-entry" -> server!!.backend.let { b -> synchronized(b) { b.createEntry(b.orgUser(words[1].toInt()), Json.parse(words[2]) as Map<*, *>) } }
            "app-used" -> application.getSharedPreferences("${application.packageName}.app_feedback", Context.MODE_PRIVATE).edit()
                .putString("install_date", java.time.LocalDate.now().minusDays(words[1].toLong()).toString())
                .putInt("number_of_entries_created", words[2].toInt()).commit()
            "wait" -> pause((arg.toDouble() * 1000).toLong())
            "tapNavigation" -> navigationButton()?.performClick() ?: return println("no navigation button")
            "touch" -> (findText(arg) ?: find(arg))?.let { touch(it) } ?: return println("no view $arg")
            "notifications" -> return println(notifications())
            "action" -> notification(words[1])?.actions?.firstOrNull { it.title.toString() == words.getOrNull(2) }
                ?.let { send(it.actionIntent) } ?: return println("no action $arg")
            "open-notification" -> notification(words[1])?.contentIntent?.let { send(it) } ?: return println("no notification $arg")
            "push" -> messagingService { service -> service.onMessageReceived(RemoteMessage(arg.split(Regex("\\s+(?=[\\w.-]+=)")).associate { it.substringBefore('=') to it.substringAfter('=', "") })) }
            "token" -> messagingService { it.onNewToken(arg) }
            else -> return println("unknown command: $line")
        }
        if (tap) lastTap = System.currentTimeMillis()
        settle()
    }

    /** A finger's tap on [view]: touch down, a moment, touch up, through the window as the screen delivers them. */
    fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val downAt = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(downAt, downAt, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(downAt, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    private val notificationManager get() = application.getSystemService(NotificationManager::class.java)

    /** The posted notifications, numbered from 1: title, text and action titles. */
    fun notifications(): String = shadowOf(notificationManager).allNotifications.mapIndexed { i, n ->
        "notification ${i + 1}: ${n.extras.getCharSequence(Notification.EXTRA_TITLE)} | ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}" +
            (n.actions?.joinToString(", ", " | actions: ") { it.title } ?: "")
    }.ifEmpty { listOf("no notifications") }.joinToString("\n")

    private fun notification(n: String): Notification? = shadowOf(notificationManager).allNotifications.getOrNull(n.toInt() - 1)

    /** Sends a notification's pending intent as the system would: starts its service, activity or broadcast. */
    fun send(pending: PendingIntent) {
        val shadow = shadowOf(pending)
        val intent = Intent(shadow.savedIntent)
        when {
            shadow.isServiceIntent || shadow.isForegroundServiceIntent -> {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Service>
                Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy()
            }
            shadow.isActivityIntent -> {
                val running = controllers.lastOrNull { it.get().javaClass.name == intent.component?.className && !it.get().isFinishing }
                if (running != null && intent.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    // The activities above it close, and it gets the intent (singleTop / CLEAR_TOP).
                    controllers.drop(controllers.indexOf(running) + 1).forEach { it.pause().stop().destroy() }
                    running.newIntent(intent)
                    settle()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    launch(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
                }
            }
            else -> application.sendBroadcast(intent)
        }
    }

    /** Hands [deliver] the app's push messaging service, created and afterwards destroyed as the system would. */
    private fun messagingService(deliver: (FirebaseMessagingService) -> Unit) {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().also { deliver(it.get()) }.destroy()
    }

    /** Connects or disconnects the device's network, and tells the app as the system would (its broadcast). */
    fun network(on: Boolean) {
        val info = ShadowNetworkInfo.newInstance(if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, on)
        val manager = application.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(if (on) info else null)
        @Suppress("DEPRECATION")
        application.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info))
    }

    /** The dialog shown over the activity (a time picker, a confirmation), whose views the commands then find. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.ownerActivity.let { a -> a == null || a == activity } }

    /** Sets the time picker's hands to [time] (h:mm) and confirms it, as a person would. */
    private fun setTime(dialog: TimePickerDialog, time: String) {
        val (hour, minute) = time.split(':').map { it.toInt() }
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A finger drawn across [view] towards [direction] (left, right, up, down): a pager's page turn, a pull to refresh. */
    private fun swipe(view: View, direction: String) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (fromX, fromY) = at[0] + view.width / 2f to at[1] + view.height / 4f
        val (dx, dy) = when (direction) {
            "left" -> -view.width * 0.8f to 0f
            "right" -> view.width * 0.8f to 0f
            "up" -> 0f to -view.height * 0.5f
            else -> 0f to view.height * 0.5f
        }
        val root = view.rootView
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int, x: Float, y: Float) {
            val event = MotionEvent.obtain(start, start + step * 16L, action, x, y, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
            frame(root)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_DOWN, 0, fromX, fromY)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step, fromX + dx * step / 10, fromY + dy * step / 10)
        send(MotionEvent.ACTION_UP, 11, fromX + dx, fromY + dy)
        // The frames after the finger lifts: view animations (a refresh spinner's) run as they are drawn.
        repeat(60) { frame(root); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** The shown calendar's day [date] (a day of the month is shown for the months before and after too). */
    private fun dayOnCalendar(date: java.time.LocalDate): View? = views().firstOrNull { view ->
        view.javaClass.simpleName == "DayView" && view.javaClass.getMethod("getDate").also { it.isAccessible = true }.invoke(view)
            .let { it as com.prolificinteractive.materialcalendarview.CalendarDay }
            .let { it.year == date.year && it.month + 1 == date.monthValue && it.day == date.dayOfMonth }
    }

    /** A frame drawn at the device's time, as the system draws them (a window's frames carry their time). */
    private fun frame(root: View) {
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").also { it.isAccessible = true }.get(root)
        attachInfo.javaClass.getDeclaredField("mDrawingTime").also { it.isAccessible = true }.setLong(attachInfo, SystemClock.uptimeMillis())
        render(root)
    }

    /** The view that takes a tap on [view]: itself, or the nearest clickable parent (a list row). */
    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }
}

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", application = KeepingApplication::class)
class LauncherSession {

    @Test
    fun run() {
        val server = BackendServer(File("stubs/test/backend/seed.json"))
        pointAppAt(server.start())
        val device = Device(server)
        try {
            device.start()
            println("ready")
            generateSequence(::readLine).forEach { line ->
                println("> $line")
                device.command(line)
            }
        } finally {
            server.shutdown()
        }
    }
}
