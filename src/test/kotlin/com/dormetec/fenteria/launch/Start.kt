package com.dormetec.fenteria.launch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dormetec.fenteria.Screens
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric for a person (see README.md "Start"):
 *   java ... com.dormetec.fenteria.launch.Start "<steps>" [screenshot.png]
 * Steps, separated by ';' (none: the first screen):
 *   link:URI              start MainActivity with this VIEW intent (first step only), e.g. link:fenteria://build/CODE
 *   open:DEST[?k=v&...]   navigate to a destination (R.id name) with arguments
 *   tap:TEXT | tap:#id    tap the view showing TEXT (or the bar/rail/drawer item titled TEXT) or with that id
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
        val controller = Screens.startMain(intent)
        var activity = controller.get()
        val shown = ArrayDeque<Activity>()
        Screens.waitForLoading(activity)
        for (step in if (intent != null) steps.drop(1) else steps) {
            println("--- $step")
            run(activity, step, out)
            // an activity of the app started by the step (e.g. the settings) is shown next; a finished one gives way
            val next = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
            if (next?.component?.packageName == activity.packageName) {
                shown.addLast(activity)
                @Suppress("UNCHECKED_CAST")
                activity = org.robolectric.Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
                Screens.waitForLoading(activity, 3000)
            } else if (activity.isFinishing && shown.isNotEmpty()) activity = shown.removeLast()
        }
        Screens.idle()
        println("=== screen (${steps.joinToString("; ").ifEmpty { "start" }}) ===")
        Screens.screenTexts(activity).forEach { println("  $it") }
        val png = Screens.screenshot(activity, out)
        println("=== screenshot: ${png.absolutePath} ===")
    }

    private fun run(activity: Activity, step: String, out: File) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "open" -> Screens.open(activity, arg.substringBefore('?'), Screens.bundleOf(arg.substringAfter('?', "")))
            "tap" -> if (arg.startsWith("#")) Screens.clickId(activity, arg) else Screens.clickText(activity, arg)
            "type" -> Screens.type(activity, arg.substringBefore('='), arg.substringAfter('='))
            "back" -> Screens.back(activity)
            // wait:MS also moves the main looper's clock on, so delayed work (debounces, timers) runs
            "wait" -> if (arg.isEmpty()) Screens.waitForLoading(activity) else Screens.waitUntil(arg.toLong()) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); false
            }
            "shot" -> println("screenshot: " + Screens.screenshot(activity, File(out.parentFile, "$arg.png")).absolutePath)
            else -> error("unknown step '$step' (link:, open:, tap:, type:, back, wait, shot:)")
        }
        if (verb != "wait") Screens.waitForLoading(activity, 3000)
    }
}
