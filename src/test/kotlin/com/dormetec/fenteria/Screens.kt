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
        drawerItem(activity, "Esports")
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
        tabLabel(view)?.let { out += it }
        if (view is TextView && view.text.isNotEmpty()) out += (if (view is EditText) "[input] " else "") + view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleTexts(view.getChildAt(i), out)
        return out
    }

    /** "[tab N]" for a tab that shows neither text nor description (an icon only): its position from 1 in its TabLayout. */
    private fun tabLabel(view: View) = (view as? com.google.android.material.tabs.TabLayout.TabView)?.tab
        ?.takeIf { it.text.isNullOrEmpty() && it.contentDescription.isNullOrEmpty() }?.let { "[tab ${it.position + 1}]" }

    /** Every shown text in the activity and its dialogs. */
    fun screenTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        allRoots(activity).reversed().forEach { visibleTexts(it, out) }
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

    /** The activity's window with its open dialogs and popups drawn over it, where their window puts them. */
    fun screenshot(activity: Activity, file: File): File {
        val root = root(activity)
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        for (dialog in allRoots(activity).reversed().drop(1)) {
            val lp = dialog.layoutParams as android.view.WindowManager.LayoutParams
            if (lp.type < android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW) canvas.drawColor(0x66000000)
            canvas.save()
            fun place(g: Int, free: Int, at: Int) = when (g) { 1 -> free / 2f; 5 -> free.toFloat(); else -> at.toFloat() }
            canvas.translate(place(lp.gravity and 7, root.width - dialog.width, lp.x), place((lp.gravity shr 4) and 7, root.height - dialog.height, lp.y))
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

    /** The activity's shown windows, the top one first: popups, list popups, dialogs, then its own. */
    @Suppress("UNCHECKED_CAST")
    fun allRoots(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        fun owner(c: android.content.Context?): android.content.Context? = if (c is android.content.ContextWrapper && c !is Activity) owner(c.baseContext) else c
        return views.filter { it.isShown && owner(it.context) === activity }.reversed() + root(activity)
    }

    private fun View.canScroll(dx: Int, dy: Int) = if (dy != 0) canScrollVertically(dy) else canScrollHorizontally(dx)

    /** [find], else scrolls the top window's lists and scroll views (down, each row sideways, up, back) as a finger does until [find] has it. */
    fun <T : Any> scrollUntil(activity: Activity, find: () -> T?): T? {
        fun sweep(dx: Int, dy: Int): T? {
            for (v in findAll(allRoots(activity).first(), { it.isShown && it.canScroll(dx, dy) && it.parent !is androidx.viewpager2.widget.ViewPager2 && it !is androidx.viewpager.widget.ViewPager })) {
                var n = 0
                v.startNestedScroll(if (dy != 0) View.SCROLL_AXIS_VERTICAL else View.SCROLL_AXIS_HORIZONTAL) // as a finger's drag: app bars collapse
                while (n++ < 100 && v.canScroll(dx, dy)) {
                    val step = maxOf(1, (if (dy != 0) v.height else v.width) * 2 / 3)
                    if (v is android.widget.AbsListView) v.scrollListBy(dy * step) else v.scrollBy(dx * step, dy * step)
                    idle()
                    (find() ?: if (dy != 0) sweep(1, 0) else null)?.let { v.stopNestedScroll(); return it }
                }
                v.stopNestedScroll()
            }
            return null
        }
        return find() ?: sweep(1, 0) ?: sweep(0, 1) ?: sweep(0, -1) ?: sweep(-1, 0)
    }

    /** Acts on a tap: it or a view around it is clickable, or it is a list's row. */
    private fun acts(view: View): Boolean = view.isClickable || view.parent is android.widget.AdapterView<*> || (view.parent as? View)?.let { acts(it) } == true

    /**
     * The view on screen showing [text] (its text, not a field's, or content description, or an icon-only tab's "[tab N]"; whole, else in part), a dialog's or popup's first,
     * one that acts on a tap before one that does not (a category title); lists and scroll views are scrolled until one shows.
     */
    fun findText(activity: Activity, text: String): View {
        fun shown(acting: Boolean, seen: Boolean = true): View? {
            val onScreen = allRoots(activity).flatMap { r -> findAll(r, { it.isShown && (!seen || it.getGlobalVisibleRect(android.graphics.Rect())) && (!acting || acts(it)) }) }
            // a field's typed text is no label
            return onScreen.firstOrNull { (it as? TextView)?.takeIf { it !is EditText }?.text?.toString() == text || it.contentDescription?.toString() == text || tabLabel(it) == text }
                ?: onScreen.firstOrNull { it is TextView && it !is EditText && it.text.contains(text) }
        }
        // one laid out off screen (in a scroll view, or past the window's edge) is taken too: a scroll may load more rows
        return scrollUntil(activity) { shown(true) ?: shown(true, false) } ?: scrollUntil(activity) { shown(false) ?: shown(false, false) }
            ?: throw AssertionError("no view shows '$text'; visible: ${screenTexts(activity)}")
    }

    /** Long-presses the view showing [target] (or with that #id), or its nearest long-clickable ancestor (a list's row through its list). */
    fun longPress(activity: Activity, target: String) {
        val view = if (target.startsWith("#")) find(activity, target) else findText(activity, target)
        var v: View? = view
        while (v != null && !v.isLongClickable && v.parent !is android.widget.AdapterView<*>) v = v.parent as? View
        val list = v?.parent as? android.widget.AdapterView<*>
        if (v != null && !v.isLongClickable && list != null) list.getPositionForView(v).let { list.onItemLongClickListener?.onItemLongClick(list, v, it, list.getItemIdAtPosition(it)) }
        else (v ?: view).performLongClick()
        idle()
    }

    /** Taps the shown view with this text or content description (a dialog's or popup's first), or the navigation item with this title. */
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
        }
        val view = findText(activity, text)
        if (!touchText(view, text)) click(view)
    }

    /**
     * Touches down and up on [text] where it stands inside the longer text of [view], as a finger does, when the view takes
     * the touch itself and has no click of its own for it (a value in a skill's description: its movement method reads the
     * touch's position); false, touching nothing, where a click acts (the view's, a row's or an ancestor's) or the text is whole.
     */
    fun touchText(view: View, text: String): Boolean {
        if (view !is TextView || view.text.toString() == text || view.contentDescription?.toString() == text) return false
        val start = view.text.indexOf(text)
        var v: View? = view
        while (v != null && !v.isClickable && v.parent !is android.widget.AdapterView<*>) v = v.parent as? View
        val layout = view.layout
        if (start < 0 || layout == null || v != null && (v !== view || view.hasOnClickListeners())) return false
        // the middle of the text's middle character, in the view
        val mid = start + (text.length - 1) / 2
        val line = layout.getLineForOffset(mid)
        val right = if (mid + 1 < layout.getLineEnd(line)) layout.getPrimaryHorizontal(mid + 1) else layout.getLineRight(line)
        val x = view.totalPaddingLeft - view.scrollX + (layout.getPrimaryHorizontal(mid) + right) / 2
        val y = view.totalPaddingTop - view.scrollY + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f
        val down = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
        return true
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
        while (row != null && (row.parent !is android.widget.AdapterView<*> || row.parent is android.widget.AbsSpinner)) row = row.parent as? View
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

    /**
     * Answers the runtime permission request [request] (the intent Activity.requestPermissions starts) as the device's system
     * does when the user allows it: grants the permissions and hands the answer to the activity of [controller], which the
     * request's dialog paused meanwhile. The permissions granted, or null when [request] is no permission request.
     */
    fun grantRequested(controller: ActivityController<out Activity>, request: Intent): Array<String>? {
        if (request.action != "android.content.pm.action.REQUEST_PERMISSIONS") return null
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: emptyArray()
        shadowOf(controller.get().application).grantPermissions(*names)
        controller.pause()
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { android.content.pm.PackageManager.PERMISSION_GRANTED }))
        controller.resume()
        idle()
        return names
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
        edit.setSelection(edit.text.length) // the app may have turned the text into chips
        idle()
        edit.onEditorAction(imeAction)
        idle()
    }

    /** Presses back: the top window (a dialog or popup) takes it first, as on a device, else the activity. */
    fun back(activity: Activity) {
        val top = allRoots(activity).first()
        if (top !== root(activity)) listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)
            .forEach { top.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
        else (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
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

    /** Opens the drawer and taps its item titled [title]. */
    fun drawerItem(activity: Activity, title: String) {
        (activity as com.dormetec.fenteria.mainactivity.MainActivity).binding.overlappingPanels.openStartPanel()
        idle()
        clickText(activity, title)
    }

    /** Drawer, Player lookup; with [riotId], that player's profile (the stand-in player's shows "Level 187"). */
    fun playerLookup(riotId: String? = "StandIn#NA1"): com.dormetec.fenteria.mainactivity.MainActivity {
        val activity = startMain().get() as com.dormetec.fenteria.mainactivity.MainActivity
        drawerItem(activity, "Player lookup")
        waitUntil { "Search history" in screenTexts(activity) }
        if (riotId != null) type(activity, "Riot ID (name#tag)", riotId)
        if (riotId != null) waitUntil { "Level 187" in screenTexts(activity) }
        return activity
    }

    /** Drawer > Preferences, from [main]: the settings screen (PreferenceActivity), started. */
    fun preferences(main: Activity): ActivityController<com.dormetec.fenteria.prefs.PreferenceActivity> {
        drawerItem(main, "Preferences")
        return Robolectric.buildActivity(com.dormetec.fenteria.prefs.PreferenceActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { idle() }
    }

    /** Starts MainActivity on the share link of the build [json] (gzipped, then URL-safe Base64, as the app's share link encodes it). */
    fun startOnSharedBuild(json: String): Activity {
        val bytes = java.io.ByteArrayOutputStream().also { out -> java.util.zip.GZIPOutputStream(out).use { it.write(json.toByteArray()) } }.toByteArray()
        val code = android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP)
        return startMain(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("fenteria://build/$code"))).get()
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

    /** [freshPrefs], then a returning user's settings: past the first-run picker (pref_version 809) and the menu hint, on game layout [gameLayout] (12: both games). */
    fun returningUser(gameLayout: Int = 12) {
        freshPrefs()
        app.settings.AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", gameLayout)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }
}
