package com.dormetec.fenteria

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream

/** Helpers shared by the tests and the launcher: start the app, act as a user does, read the screen. */
object Screens {
    const val MAIN_ACTIVITY = "com.dormetec.fenteria.mainactivity.MainActivity"

    /** Creates, starts and resumes the app's MainActivity (with the given intent, e.g. a deep link). */
    @Suppress("UNCHECKED_CAST")
    fun startMain(intent: Intent? = null): ActivityController<Activity> {
        // FileProvider keeps each authority's roots in a static cache: an earlier test's (another
        // data dir) would refuse this test's files.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val cls = Class.forName(MAIN_ACTIVITY) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Points the app's static preferences (app.settings.AppPreferences, set once per process by
     * MainApplication) at this test's application, so no test sees the preferences an earlier test
     * wrote. Call it first in a test (or in @Before).
     */
    fun freshPrefs() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        app.settings.AppPreferences.preferences = context.getSharedPreferences("pref", android.content.Context.MODE_PRIVATE)
        app.settings.AppPreferences.animationQuality = null
    }

    /** Runs the main looper (and lets background threads work) until [done] or [timeoutMs] passes. */
    fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(20)
        }
        idle()
        return done()
    }

    /** Drawer, Esports, the players list until Faker's row shows; with [open], Faker's player page (his stats). */
    fun esportsPlayer(open: Boolean = true): com.dormetec.fenteria.mainactivity.MainActivity {
        val activity = startMain().get() as com.dormetec.fenteria.mainactivity.MainActivity
        activity.binding.overlappingPanels.openStartPanel()
        idle()
        clickText(activity, "Esports")
        check(waitUntil { "Load more" in screenTexts(activity) })
        clickId(activity, R.id.openList)
        check(waitUntil { "Faker" in screenTexts(activity) })
        if (open) clickText(activity, "Faker")
        check(!open || waitUntil { "LCK 2026 Spring" in screenTexts(activity) }) { screenTexts(activity).toString() }
        return activity
    }

    /** Waits until no progress indicator is shown (loading ended). */
    fun waitForLoading(activity: Activity, timeoutMs: Long = 8000): Boolean =
        waitUntil(timeoutMs) { findAll(root(activity), { it is ProgressBar && it.isShown && it.isIndeterminate }).isEmpty() }

    fun root(activity: Activity): View = activity.window.decorView.rootView

    /** Visible texts, in layout order: TextViews, and the items of navigation bars, rails and drawers. */
    fun visibleTexts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return out
        if (view is NavigationBarView) {
            for (i in 0 until view.menu.size()) {
                val item = view.menu.getItem(i)
                if (item.isVisible) out += "[nav] " + item.title + (if (item.isChecked) " (selected)" else "")
            }
            return out
        }
        if (view is NavigationView) {
            for (i in 0 until view.menu.size()) {
                val item = view.menu.getItem(i)
                if (item.isVisible && !item.title.isNullOrEmpty()) out += "[drawer] " + item.title + (if (item.isChecked) " (selected)" else "")
            }
            return out
        }
        if (view is TextView && view.text.isNotEmpty()) out += (if (view is EditText) "[input] " else "") + view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
        return out
    }

    /** Every shown text in the activity and its dialogs. */
    fun screenTexts(activity: Activity): List<String> {
        val out = visibleTexts(root(activity)).toMutableList()
        dialogRoots(activity).forEach { visibleTexts(it, out) }
        return out
    }

    fun screenshot(view: View, file: File): File {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The activity's window with its open dialogs drawn over it (each centred, as shown). */
    fun screenshot(activity: Activity, file: File): File {
        val root = root(activity)
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        for (dialog in dialogRoots(activity)) {
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun findAll(view: View, match: (View) -> Boolean, out: MutableList<View> = mutableListOf()): List<View> {
        if (match(view)) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), match, out)
        return out
    }

    private fun dialogRoots(activity: Activity): List<View> {
        val fa = activity as? FragmentActivity ?: return emptyList()
        val out = mutableListOf<View>()
        fun walk(fm: androidx.fragment.app.FragmentManager) {
            for (f in fm.fragments) {
                val dialog = (f as? androidx.fragment.app.DialogFragment)?.dialog
                if (dialog != null && dialog.isShowing) dialog.window?.decorView?.let { out += it }
                if (f.isAdded) walk(f.childFragmentManager)
            }
        }
        walk(fa.supportFragmentManager)
        return out
    }

    private fun allRoots(activity: Activity): List<View> = dialogRoots(activity).reversed() + root(activity)

    /** Taps the shown view with this text (a dialog's first), or the navigation item with this title. */
    fun clickText(activity: Activity, text: String) {
        for (r in allRoots(activity)) {
            val nav = findAll(r, { it.isShown && (it is NavigationBarView || it is NavigationView) })
            for (v in nav) {
                val menu = if (v is NavigationBarView) v.menu else (v as NavigationView).menu
                for (i in 0 until menu.size()) {
                    val item = menu.getItem(i)
                    if (item.isVisible && item.title?.toString() == text) {
                        if (v is NavigationBarView) v.selectedItemId = item.itemId
                        else menu.performIdentifierAction(item.itemId, 0)
                        idle()
                        return
                    }
                }
            }
            val hit = findAll(r, { it.isShown && it is TextView && it.text.toString() == text }).firstOrNull()
                ?: findAll(r, { it.isShown && it is TextView && it.text.toString().contains(text) }).firstOrNull()
                ?: findAll(r, { it.isShown && it.contentDescription?.toString() == text }).firstOrNull()
            if (hit != null) {
                click(hit)
                return
            }
        }
        throw AssertionError("no view shows '$text'; visible: ${screenTexts(activity)}")
    }

    /** Taps the view with this id (a dialog's first), given as a number or as an R.id name. */
    fun clickId(activity: Activity, id: Any) {
        click(find(activity, id))
    }

    fun find(activity: Activity, id: Any): View {
        val resId = resolveId(activity, id)
        for (r in allRoots(activity)) {
            val v = findAll(r, { it.id == resId && it.isShown }).firstOrNull() ?: findAll(r, { it.id == resId }).firstOrNull()
            if (v != null) return v
        }
        // a toolbar or options-menu item
        if (activity.window.peekDecorView() != null && activity.onMenuItemSelectedById(resId)) return root(activity)
        throw AssertionError("no view with id $id")
    }

    private fun Activity.onMenuItemSelectedById(resId: Int): Boolean {
        // the first toolbar whose menu has the item (a screen may have its own toolbar besides the activity's)
        val toolbar = findAll(root(this), { it is androidx.appcompat.widget.Toolbar && it.menu.findItem(resId) != null }).firstOrNull() as? androidx.appcompat.widget.Toolbar
        val item = toolbar?.menu?.findItem(resId) ?: return false
        val done = toolbar.menu.performIdentifierAction(item.itemId, 0)
        idle()
        return done
    }

    fun resolveId(activity: Activity, id: Any): Int = when (id) {
        is Int -> id
        is String -> id.toIntOrNull() ?: activity.resources.getIdentifier(id.removePrefix("#").removePrefix("@id/"), "id", activity.packageName)
            .also { if (it == 0) throw AssertionError("no id named $id") }
        else -> throw IllegalArgumentException("id: $id")
    }

    /** Performs a click on the view or its nearest clickable ancestor. */
    fun click(view: View) {
        // a row of a list (e.g. a list dialog's choices) is chosen through its list
        var row: View? = view
        while (row != null && row.parent !is android.widget.AdapterView<*>) row = row.parent as? View
        if (row != null) {
            val list = row.parent as android.widget.AdapterView<*>
            val pos = list.getPositionForView(row)
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos))
            idle()
            return
        }
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: view).performClick()
        idle()
    }

    /** Types into the edit text with this id (or hint/text), as the keyboard does, and submits with the IME action (Search unless the field listens to another). */
    fun type(activity: Activity, target: String, value: String, imeAction: Int = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
        val view = runCatching { find(activity, target) }.getOrNull()
            ?: allRoots(activity).firstNotNullOfOrNull { r ->
                findAll(r, { it is EditText && it.isShown && (it.hint?.toString() == target || it.text.toString() == target) }).firstOrNull()
            }
            ?: throw AssertionError("no input '$target'")
        val edit = view as? EditText ?: findAll(view, { it is EditText }).first() as EditText
        edit.requestFocus()
        edit.setText(value)
        edit.setSelection(value.length)
        idle()
        edit.onEditorAction(imeAction)
        idle()
    }

    fun back(activity: Activity) {
        (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** The NavController of the activity's nav host. */
    fun navController(activity: Activity): NavController {
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        return host.navController
    }

    /** Opens a destination (an R.id name or number) with arguments, as the app's own navigation does. */
    fun open(activity: Activity, destination: Any, args: Bundle? = null) {
        navController(activity).navigate(resolveId(activity, destination), args)
        idle()
    }

    /** "k=v&k2=v2" to a Bundle: whole numbers as Int (Long with an L), true/false as Boolean, else String. */
    fun bundleOf(query: String): Bundle {
        val b = Bundle()
        if (query.isEmpty()) return b
        for (pair in query.split('&')) {
            val k = pair.substringBefore('=')
            val v = java.net.URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            when {
                v.matches(Regex("-?\\d+")) && v.length < 10 -> b.putInt(k, v.toInt())
                v.matches(Regex("-?\\d+L")) -> b.putLong(k, v.dropLast(1).toLong())
                v == "true" || v == "false" -> b.putBoolean(k, v.toBoolean())
                else -> b.putString(k, v)
            }
        }
        return b
    }

    /** Drawer, Player lookup; with [riotId], that player's profile (the stand-in player's shows "Level 187"). */
    fun playerLookup(riotId: String? = "StandIn#NA1"): com.dormetec.fenteria.mainactivity.MainActivity {
        val activity = startMain().get() as com.dormetec.fenteria.mainactivity.MainActivity
        activity.binding.overlappingPanels.openStartPanel()
        idle()
        clickText(activity, "Player lookup")
        waitUntil { "Search history" in screenTexts(activity) }
        if (riotId != null) type(activity, "Riot ID (name#tag)", riotId)
        if (riotId != null) waitUntil { "Level 187" in screenTexts(activity) }
        return activity
    }

    /** Drawer > Preferences, from [main]: the settings screen (PreferenceActivity), started. */
    fun preferences(main: Activity): ActivityController<com.dormetec.fenteria.prefs.PreferenceActivity> {
        (main as com.dormetec.fenteria.mainactivity.MainActivity).binding.overlappingPanels.openStartPanel()
        idle()
        clickText(main, "Preferences")
        return Robolectric.buildActivity(com.dormetec.fenteria.prefs.PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { idle() }
    }

    /** startMain, then waits (up to 15 s) until the static data is loaded (AppServices.runWhenReady). */
    fun startMainReady(): Activity {
        val activity = startMain().get()
        var ready = false
        services.AppServices.runWhenReady { ready = true }
        check(waitUntil(15000) { ready })
        return activity
    }

    /** The stand-in player's recent game, then its menu's "Copy to team composition": the team builder. */
    fun teamBuilder(): com.dormetec.fenteria.mainactivity.MainActivity {
        val activity = playerLookup()
        click(findAll(root(activity), { it.isShown && it is TextView && it.text.startsWith("Victory  7 / 3 / 11") }).first())
        waitUntil { "Red team" in screenTexts(activity) }
        clickId(activity, R.id.action_copySettings)
        check(waitUntil(10000) { "Analyze" in screenTexts(activity) })
        return activity
    }

    /** [freshPrefs], then a returning user's settings: past the first-run picker (pref_version 809) and the menu hint, on game layout 12. */
    fun returningUser() {
        freshPrefs()
        app.settings.AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }
}
