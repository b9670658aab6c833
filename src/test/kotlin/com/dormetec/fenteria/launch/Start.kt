package com.dormetec.fenteria.launch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormetec.fenteria.Screens
import com.google.android.material.snackbar.SnackbarContentLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric for a person (see README.md "Start"):
 *   java ... com.dormetec.fenteria.launch.Start "<steps>" [screenshot.png]
 * Steps, separated by ';' (none: the first screen):
 *   link:URI              start MainActivity with this VIEW intent (first step only), e.g. link:fenteria://build/CODE
 *   open:DEST[?k=v&...]   navigate to a destination (R.id name) with arguments
 *   tap:TEXT | tap:#id    tap the view showing TEXT (or the bar/rail/drawer item titled TEXT) or with that id; an icon-only tab: tap:[tab N];
 *                         TEXT inside a longer text that takes touches itself (a value in a skill's description) is touched where it stands
 *   longpress:TEXT|#id    long-press that view
 *   pick:URI              answer the open file picker with URI (file:/tmp/x.json, or a path)
 * After each step it prints toasts, snackbars and what leaves the app (the app stops until the next step: back or pick: only come back);
 * a runtime permission request is granted, as the system's dialog when the user allows it, and printed.
 *   refresh               pull the shown list down to refresh
 *   type:#id=VALUE        type VALUE into that field (or type:HINT=VALUE) and submit
 *   back                  press back
 *   wait[:MS]             wait until loading ends (no spinner), or MS milliseconds
 *   shot:NAME             write an extra screenshot NAME.png beside the final one
 * After the steps it prints the visible texts and writes the screenshot PNG.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.steps", args.getOrElse(0) { "" }.let { if (it == "true" || it == "main") "" else it })
        System.setProperty("start.out", args.getOrElse(1) { "target/screenshots/start.png" })
        val result = JUnitCore().run(StartScreen::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartScreen {
    // the activity that shows is the top controller's (it recreates itself in place)
    private lateinit var controller: ActivityController<Activity>
    private val activity get() = controller.get()

    @Test
    fun show() {
        standin.StandInServer.ensureStarted()
        // As on a device: AppCompat applies the night mode to the activity's context when it is attached only
        // where Build.FINGERPRINT is not "robolectric"; else the window background is resolved by day (installSplashScreen
        // makes the decor before super.onCreate) and light text shows on a light window.
        org.robolectric.shadows.ShadowBuild.setFingerprint("device")
        val steps = System.getProperty("start.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }
        val out = File(System.getProperty("start.out"))
        val first = steps.firstOrNull()
        val intent = if (first != null && first.startsWith("link:")) Intent(Intent.ACTION_VIEW, Uri.parse(first.removePrefix("link:"))) else null
        controller = Screens.startMain(intent)
        val shown = ArrayDeque<ActivityController<Activity>>()
        var away: Pair<ActivityController<Activity>, Intent>? = null // the app's activity, left for another app by this intent
        var toasts = 0
        val snackbars = mutableSetOf<android.view.View>()
        Screens.waitForLoading(activity)
        for (step in if (intent != null) steps.drop(1) else steps) {
            println("--- $step")
            val left = away
            val picked = step.removePrefix("pick:").takeIf { it != step }?.let { if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it) }
            check(picked == null || left != null && picker(left.second)) { "no file picker is open" }
            if (left != null) {
                // as on a device, the user comes back (any step; back and pick: only that): the activity restarts,
                // a picker answers it (the picked file, or none on back), it resumes
                away = null
                left.first.restart()
                if (picker(left.second)) shadowOf(left.first.get()).receiveResult(left.second, if (picked != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
                    picked?.let { Intent().setData(it).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) })
                left.first.resume()
                Screens.waitForLoading(activity, 3000)
            }
            if (picked == null && (left == null || step != "back")) run(activity, step, out)
            // what the step showed or started: toasts and snackbars; an app activity (e.g. the settings) shows next, as on a device
            while (true) {
                val next = shadowOf(activity.application).nextStartedActivity ?: break
                if (next.component?.packageName == activity.packageName) {
                    shown.addLast(controller.pause())
                    @Suppress("UNCHECKED_CAST")
                    controller = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
                    shown.last().stop()
                    Screens.waitForLoading(activity, 3000)
                    continue
                }
                // a permission request is answered as the system's dialog does when the user allows it
                Screens.grantRequested(controller, next)?.let { println("permission granted: ${it.joinToString()}"); continue }
                val inner = next.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: next
                if (away == null) away = controller.pause().stop() to next
                println("leaves the app: ${inner.action} ${inner.data ?: ""} ${inner.type ?: ""} ${inner.extras?.let { b -> b.keySet().associateWith { b.get(it) } } ?: ""}")
            }
            // a finished activity gives way to the one below, which resumes (the update check runs in MainActivity.onResume)
            if (activity.isFinishing && shown.isNotEmpty()) {
                val done = controller.pause()
                controller = shown.removeLast().restart().resume()
                done.stop().destroy()
                Screens.waitForLoading(activity, 3000)
            }
            // background work (a database save) answers a moment later; a snackbar counts once added (before its enter animation shows it)
            Screens.waitUntil(300) { false }
            if (ShadowToast.shownToastCount() > toasts) println("toast: " + ShadowToast.getTextOfLatestToast()).also { toasts = ShadowToast.shownToastCount() }
            Screens.allRoots(activity).flatMap { r -> Screens.findAll(r, { it is SnackbarContentLayout && it.isAttachedToWindow }) }
                .filter { snackbars.add(it) }.forEach { println("snackbar: " + (it as SnackbarContentLayout).messageView.text) }
        }
        Screens.idle()
        println("=== screen (${steps.joinToString("; ").ifEmpty { "start" }}) ===")
        Screens.screenTexts(activity).forEach { println("  $it") }
        val png = Screens.screenshot(activity, out)
        println("=== screenshot: ${png.absolutePath} ===")
    }

    private fun picker(intent: Intent) = (intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent).action in
        listOf(Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_GET_CONTENT)

    private fun run(activity: Activity, step: String, out: File) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "open" -> Screens.open(activity, arg.substringBefore('?'), Screens.bundleOf(arg.substringAfter('?', "")))
            "tap" -> if (arg.startsWith("#")) Screens.clickId(activity, arg) else Screens.clickText(activity, arg)
            "longpress" -> Screens.longPress(activity, arg)
            // as a pull starts it: the shown refresh layout spins and calls its listener
            "refresh" -> (Screens.findAll(Screens.root(activity), { it is SwipeRefreshLayout && it.isShown && it.isEnabled }).first() as SwipeRefreshLayout).let {
                it.isRefreshing = true
                (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(it) as SwipeRefreshLayout.OnRefreshListener?)?.onRefresh()
            }
            "type" -> Screens.type(activity, arg.substringBefore('='), arg.substringAfter('='))
            "back" -> Screens.back(activity)
            // wait:MS also moves the main looper's clock on, so delayed work (debounces, timers) runs
            "wait" -> if (arg.isEmpty()) Screens.waitForLoading(activity) else Screens.waitUntil(arg.toLong()) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); false
            }
            "shot" -> println("screenshot: " + Screens.screenshot(activity, File(out.parentFile, "$arg.png")).absolutePath)
            else -> error("unknown step '$step' (link:, open:, tap:, longpress:, type:, back, wait, refresh, pick:, shot:)")
        }
        if (verb != "wait") Screens.waitForLoading(activity, 3000)
    }
}
