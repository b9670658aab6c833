/*
 * Drives the running app under Robolectric to reach Annie's champion page, then checks what it
 * shows against builds from StandInServer. A shared helper opens the page and, by default,
 * advances the main looper until the home header is up. The tests then read screen texts and
 * views: item slots in slot order, the skill grid, the rune view, menus and popups, and stored
 * preferences. Before each test, the adapters' disk cache is cleared, so every page loads its data
 * from the server.
 */
package com.dormetec.fenteria.champions

import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import org.robolectric.RuntimeEnvironment
import app.settings.AppPreferences
import app.ui3.DiskCache
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.view.ChampionImageView
import com.dormetec.fenteria.view.PerksView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import java.time.Duration
import standin.StandInServer

/**
 * The champion page's home tab and stats page, reached as a user does: champion list, Annie. Annie's
 * builds come from the stand-in (api.example/api3/champion-builds/cgg/1: mid and support).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChampionHomeTest {
    @Before
    fun returningUser() {
        // Starts each test in the returning-user state.
        Screens.returningUser()
        // The server is started if it isn't running yet, with failWith(0).
        StandInServer.ensureStarted().failWith(0)
        // Annie's builds load from the stand-in, not from what an earlier test left in the adapters' cache.
        (WebsiteAdapterLoader.defaultCache as? DiskCache)?.clear()
    }

    /**
     * Opens the champion list from the main activity, waits up to 15 s for Annie and taps her.
     * With homeFirst, it waits for her header's 52.34% as well. Pass false when the home tab isn't
     * the first tab, since that text may then never show.
     */
    private fun openAnnie(homeFirst: Boolean = true): Activity {
        val activity = Screens.startMain().get()
        Screens.open(activity, "nav_champions")
        assertTrue(Screens.waitUntil(15000) { "Annie" in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Annie")
        // The page shows its header 150 ms after the build has loaded (a delayed coroutine): that time passes here.
        if (homeFirst) assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(15000) {
            // Each poll advances the main looper by 50 ms, so the delayed header is reached after
            // a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); "52.34%" in Screens.screenTexts(activity) })
        return activity
    }

    /** The item ids on the shown build's item slots (a slot past the build's items loses its tap). */
    private fun items(activity: Activity): List<Any?> =
        Screens.findAll(Screens.root(activity), { it.isShown && it is ImageView && it.id in itemSlots && it.hasOnClickListeners() })
            .sortedBy { itemSlots.indexOf(it.id) }.map { it.tag }.filterNotNull()

    /**
     * The order of this list fixes the order of the ids that items() returns, with row1 first.
     */
    private val itemSlots = listOf(R.id.row1_img, R.id.row2_img, R.id.row3_img, R.id.row4_img, R.id.row5_img, R.id.row6_img)

    @Test
    fun homeShowsTheRoleBuildAndAnotherRoleFromTheMenu() {
        val activity = openAnnie()
        assertTrue(Screens.screenTexts(activity).contains("Mid"))
        // Mid is Annie's default role here, and its build fills four slots: 3006, 3031, 1038,
        // 1036.
        assertEquals(listOf(3006, 3031, 1038, 1036), items(activity))
        // the skill grid: level 1 in the Q row (row 0), the ultimate's row (3) at levels 6, 11 and 16
        val grid = Screens.findAll(Screens.root(activity), { it is com.dormetec.fenteria.view.SkillSequenceView && it.isShown }).first()
        val order = (grid as com.dormetec.fenteria.view.SkillSequenceView).getSkillSequence()!!
        // The sequence is zero-based by level. A first entry of 0 and ultimate indices of 5, 10
        // and 15 give [0, 5, 10, 15].
        assertEquals(listOf(0, 5, 10, 15), listOf(order[0]) + order.indices.filter { order[it] == 3 })
        val perks = Screens.findAll(Screens.root(activity), { it is PerksView && it.isShown }).first()
        // Full opacity, together with the missing "No rune data" text, shows that the runes
        // loaded.
        assertEquals(1f, perks.alpha)
        assertTrue("No rune data" !in Screens.screenTexts(activity))

        // Tapping the role label opens a popup menu. The shadow calls the menu's listener with the
        // Support item directly, in place of a touch.
        Screens.clickText(activity, "Mid")
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val support = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Support" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(support)
        Screens.idle()
        // 49.5% is the support build's rate. Its build has only two items, so only two slots keep
        // their tap.
        assertTrue(Screens.waitUntil { "49.5%" in Screens.screenTexts(activity) })
        assertEquals(listOf(3006, 1038), items(activity))

        // The stats page opens. The wait ends on its magic damage line, and 49.5% still showing
        // proves the support role was kept.
        Screens.clickId(activity, R.id.secondary_stat_button)
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("Magic damage: 85") } })
        assertTrue(Screens.screenTexts(activity).contains("49.5%"))
        val stats = Screens.screenTexts(activity)
        // Each label's value is the next text on screen. For example, "Avg. damage dealt" is
        // followed by "21,000".
        assertEquals(stats.toString(), listOf("21,000", "170"), listOf("Avg. damage dealt", "Avg. minions killed").map { stats[stats.indexOf(it) + 1] })
    }

    /** The build menu: last patch's build opens the build dialog with it; build info tells the data's version. */
    @Test
    fun theBuildMenuShowsLastPatchsBuildAndTheDataVersion() {
        // The cast is needed because the build dialog is looked up through supportFragmentManager.
        val activity = openAnnie() as FragmentActivity
        // Opens the secondary nav button's popup and taps the row whose text equals the entry. The
        // popup's content is either the ListView itself or a view holding one. The row's view is
        // built from the adapter so that performItemClick has one to pass.
        fun pick(entry: String) {
            Screens.clickId(activity, R.id.nav_button_secondary)
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            val menu = popup as? ListView ?: Screens.findAll(popup, { it is ListView }).first() as ListView
            val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == entry }
            menu.performItemClick(menu.adapter.getView(index, null, menu), index, menu.adapter.getItemId(index))
            Screens.idle()
        }
        pick("Last patch's build")
        val dialog = activity.supportFragmentManager.fragments.first { it is ChampionBuildDialogFragment } as ChampionBuildDialogFragment
        // The last patch's build, shown in the dialog, holds the items 1001 and 3031.
        assertEquals(listOf(1001, 3031), dialog.bc.finalItems)
        // its "Save to my builds" stores it (the message comes once the database has it)
        Screens.clickText(activity, "Save to my builds")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Saved!" in Screens.screenTexts(activity) })
        // The dialog is closed and the looper idled before the menu is used again.
        dialog.dismiss()
        Screens.idle()
        pick("Build info")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { "Build data of version 14.1" in Screens.screenTexts(activity) })
    }

    /** A summoner spell of the build opens its page in the encyclopedia dialog. */
    @Test
    fun aSummonerSpellOpensItsPage() {
        val activity = openAnnie() as FragmentActivity
        // row7_img is the build's summoner spell slot, and only a shown one with a tap handler is
        // clicked.
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.row7_img && it.hasOnClickListeners() }).first())
        // Collects fragments at every depth of child fragment managers, so the dialog is found
        // wherever it is attached.
        fun dialogs(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }
        // Being added is not enough: the wait ends only once its dialog is showing.
        assertTrue(Screens.waitUntil { dialogs(activity.supportFragmentManager).any { it is com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment && it.dialog?.isShowing == true } })
    }

    @Test
    fun theFavouriteItemStoresTheChampion() {
        val activity = openAnnie()
        Screens.clickId(activity, R.id.menu_favourite)
        // The favourites preference is a string. The wait ends once it holds Annie's id 1.
        assertTrue(Screens.waitUntil { AppPreferences.preferences.getString("favourites", "").orEmpty().contains("1") })
        // the home tab's champion icon shows the change
        val icon = { Screens.findAll(Screens.root(activity), { it is ChampionImageView && it.isShown }).map { (it as ChampionImageView).isFavorite } }
        assertTrue(icon().toString(), Screens.waitUntil { icon().contains(true) })
        // A second tap on the same item removes her. The store and the icon both have to lose the
        // mark.
        Screens.clickId(activity, R.id.menu_favourite)
        assertTrue(Screens.waitUntil { !AppPreferences.preferences.getString("favourites", "").orEmpty().contains("1") })
        assertTrue(icon().toString(), Screens.waitUntil { !icon().contains(true) })
    }

    @Test
    fun theSearchSwitchesToAnotherChampion() {
        val activity = openAnnie()
        Screens.clickId(activity, "action_search")
        // "Ola" is typed into the search view's text field. The shown results are matched by
        // content description.
        Screens.type(activity, "search_src_text", "Ola")
        assertTrue(Screens.waitUntil { Screens.findAll(Screens.root(activity), { it.isShown && it.contentDescription == "Olaf" }).isNotEmpty() })
        assertTrue(Screens.findAll(Screens.root(activity), { it.isShown && it.contentDescription == "Annie" }).isEmpty())
        Screens.clickText(activity, "Olaf")
        // The first "Search" entry is dropped from the texts. The page has switched once the first
        // remaining text, its title, is Olaf.
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(15000) { (Screens.screenTexts(activity) - "Search").firstOrNull() == "Olaf" })
    }

    @Test
    fun theTabsFollowTheStoredPageOrder() {
        // The page order is stored as two entries before the app starts, so Annie's page reads it
        // when it opens.
        AppPreferences.preferences.edit().putInt("pref_page_order_size", 2).putInt("pref_page_order_0", 3)
            .putInt("pref_page_order_1", 1).commit()
        // homeFirst is false because the home tab's header isn't shown first with this order.
        val activity = openAnnie(homeFirst = false)
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).containsAll(listOf("Builds", "Home")) })
        val texts = Screens.screenTexts(activity)
        // indexOf gives -1 for a missing text, so the range starting at 0 requires Builds to be
        // present and ahead of Home.
        assertTrue(texts.toString(), texts.indexOf("Builds") in 0 until texts.indexOf("Home"))
        // Tabs left out of the stored order are not shown.
        assertTrue(texts.toString(), "Guides" !in texts && "Matchups" !in texts)
    }
}
