package com.dormetec.fenteria.tft

import android.app.Activity
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TFT hub from the app's start: its tabs, the champions list and a champion's encyclopedia page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TftHubTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    private fun startOnTft(): Activity {
        val activity = Screens.startMainReady()
        Screens.drawerItem(activity, "TFT")
        Screens.waitUntil { Screens.screenTexts(activity).contains("Ahri") }
        return activity
    }

    private fun texts(activity: Activity) = Screens.screenTexts(activity)

    /** Taps the hub's tab with this title. */
    private fun tab(activity: Activity, title: String) {
        val tabs = Screens.findAll(Screens.root(activity), { it is TabLayout }).first() as TabLayout
        Screens.click((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.view)
    }

    @Test
    fun championsListOpensAChampionsPage() {
        val activity = startOnTft()
        // the toolbar holds the shown tab's search alone, not those of the tabs made off screen
        val menu = (activity as MainActivity).binding.toolbar.menu
        assertEquals(listOf(R.id.search), (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId })
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Champions", "Traits", "Items", "Cheat sheet", "Team builder", "Builds", "Ahri", "Jinx")))
        // the HP header sorts the list by health, highest first
        Screens.clickText(activity, "HP")
        val names = listOf("Ahri", "Annie", "Garen", "Jinx", "Lux", "Sona", "Vi", "Yasuo")
        assertTrue(Screens.waitUntil { texts(activity).filter { it in names }.take(3) == listOf("Sona", "Vi", "Jinx") })
        Screens.clickText(activity, "Jinx")
        assertTrue(Screens.waitUntil { texts(activity).any { it.contains("Gunner") } })
    }

    @Test
    fun theChampionsTableStartsUnderTheTabsWithItsValuesUnderTheirTitles() {
        val activity = startOnTft()
        val header = Screens.find(activity, R.id.header)
        val row = (header.parent as View).findViewById<ViewGroup>(R.id.recycler_view).getChildAt(0)
        fun x(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[0]
        fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        val tabs = activity.findViewById<View>(R.id.tabs)
        assertTrue("no band between the tabs and the table", y(header) - (y(tabs) + tabs.height) < 16 * activity.resources.displayMetrics.density)
        for (id in listOf(R.id.name, R.id.hp, R.id.dps, R.id.range)) {
            assertEquals(activity.resources.getResourceEntryName(id), x(header.findViewById(id)), x(row.findViewById(id)))
        }
    }

    @Test
    fun eachTabShowsItsList() {
        val activity = startOnTft()
        tab(activity, "Traits")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Mage") })
        tab(activity, "Items")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("B.F. Sword", "Recurve Bow")) })
        tab(activity, "Cheat sheet")
        tab(activity, "Team builder")
        tab(activity, "Builds")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).any { it.startsWith("No builds yet") } })
    }

    @Test
    fun aCombinedItemFoundByNameShowsItsOwnGroupsIngredients() {
        val activity = startOnTft()
        tab(activity, "Items")
        // the list's end, where Titan's Resolve (Recurve Bow and Chain Vest) stands under Chain Vest
        val list = Screens.findAll(Screens.root(activity), { it is RecyclerView && it.adapter is TftItemsFragment.TftItemsAdapter }).first() as RecyclerView
        assertTrue(Screens.waitUntil { list.adapter!!.itemCount > 0 })
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        fun colour(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }.let { it.getPixel(it.width / 2, it.height / 2) }
        val chainVest = (Screens.findText(activity, "Chain Vest").parent.parent as View).findViewById<ImageView>(R.id.tft_item_icon)
        assertTrue(Screens.waitUntil { chainVest.drawable != null })
        val chainVestColour = colour(chainVest)
        Screens.clickId(activity, R.id.action_search)
        Screens.type(activity, "search_chip_text", "Ti")
        // found, it stands under its first ingredient, Recurve Bow, so Chain Vest's icon comes second
        val row = Screens.findText(activity, "Combined from Recurve Bow and Chain Vest: +25 bonus.").parent as View
        assertTrue(Screens.waitUntil { row.findViewById<ImageView>(R.id.tft_item_ingredient_2).drawable != null })
        assertEquals(chainVestColour, colour(row.findViewById(R.id.tft_item_ingredient_2)))
    }

    @Test
    fun aNewBuildIsNamedSavedAndListed() {
        val activity = startOnTft()
        tab(activity, "Builds")
        assertTrue(Screens.waitUntil { texts(activity).any { it.startsWith("No builds yet") } })
        // the add button opens an empty build in edit mode; its name is typed into the toolbar
        Screens.click(Screens.find(activity, R.id.fab))
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination?.id == R.id.tftBuildDetailsFragment })
        Screens.type(activity, "#edit_toolbar_title", "Gunner rush")
        // in edit mode the same button saves and leaves edit mode
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.back(activity)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Gunner rush") })
    }

    @Test
    fun aNewBuildSavedTwiceIsListedOnce() {
        val activity = startOnTft()
        tab(activity, "Builds")
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.type(activity, "#edit_toolbar_title", "Gunner rush")
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.waitUntil(500) { false } // the save answers from the database's thread
        // edited and saved again, the build keeps its row
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.back(activity)
        assertTrue(Screens.waitUntil { texts(activity).contains("Gunner rush") })
        assertEquals(texts(activity).toString(), 1, texts(activity).count { it == "Gunner rush" })
    }

    @Test
    fun theTraitPickerFindsATraitByItsFirstLetters() {
        val activity = startOnTft()
        tab(activity, "Team builder")
        Screens.click(Screens.find(activity, R.id.addTraitsButton))
        Screens.type(activity, "#enc_search_edit", "mag")
        val picker = Screens.allRoots(activity).first()
        assertTrue(Screens.visibleTexts(picker).toString(), Screens.waitUntil { "Mage" in Screens.visibleTexts(picker) })
    }

    @Test
    fun theItemPickerFindsAnItemByPartOfItsName() {
        val activity = startOnTft()
        tab(activity, "Builds")
        Screens.click(Screens.find(activity, R.id.fab))
        // a champion of the new build: its menu sets its items
        Screens.clickId(activity, "enc_button")
        Screens.clickText(activity, "Ahri")
        Screens.clickId(activity, R.id.backButton)
        Screens.clickId(activity, R.id.icon)
        Screens.clickText(activity, "Items")
        Screens.type(activity, "#searchEditText", "sword")
        val picker = Screens.allRoots(activity).first()
        assertTrue(Screens.visibleTexts(picker).toString(), Screens.waitUntil { "B.F. Sword" in Screens.visibleTexts(picker) })
    }

    @Test
    fun theChampionPickerKeepsItsPicksWhenTheScreenIsRecreated() {
        val controller = Screens.startMain()
        Screens.drawerItem(controller.get(), "TFT")
        tab(controller.get(), "Team builder")
        Screens.clickId(controller.get(), R.id.openChampionPickerButton)
        listOf("Annie", "Garen", "Ahri").forEach { Screens.clickText(controller.get(), it) }
        val activity = controller.recreate().get()
        Screens.idle()
        Screens.clickId(activity, R.id.backButton)
        // the team holds the three, whose traits it lists
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Mage", "Sentinel", "Bruiser")) && "Pick at least 3 champions" !in texts(activity) })
    }

    @Test
    fun aPickedTraitSuggestsItsChampions() {
        val activity = startOnTft()
        tab(activity, "Team builder")
        Screens.click(Screens.find(activity, R.id.addTraitsButton))
        Screens.clickText(activity, "Mage")
        // the picked trait gets a row and its champions are suggested, cheapest first
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Ahri", "Annie", "Lux")) && !texts(activity).contains("Pick traits") })
    }

    /** A real finger tap at the centre of [view]: the touch goes to whatever view lies on top there. */
    private fun tapOn(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            Screens.root(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        Screens.idle()
    }

    @Test
    fun everyTraitListsItsChampionsAndItsNameOpensItsPage() {
        val activity = startOnTft()
        tab(activity, "Traits")
        // each row wraps its content: every trait shows at once, each with its champions and their costs
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Mage", "Bruiser", "Sentinel", "Gunner", "Pirate")) })
        val rows = Screens.findAll(Screens.root(activity), { it.id == R.id.champions_container && it.isShown })
        assertTrue(rows.size == 5 && rows.all { (it as ViewGroup).childCount > 0 })
        // a tap on the trait's name opens the trait's page
        val hotspot = Screens.findAll(Screens.root(activity), { it.id == R.id.trait_hotspot && it.isShown }).first()
        tapOn(activity, (hotspot.parent as View).findViewById(R.id.name))
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).any { it.startsWith("Mages gain ability power.") } })
    }

    @Test
    fun thePickerFillsItsWindowAndTheBuilderAsksForThreeChampions() {
        val activity = startOnTft()
        tab(activity, "Team builder")
        // each image button shows its word beside it, the picker's back button too (below)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Champions", "Save", "Clear", "Info", "Add traits", "Reset")))
        Screens.clickId(activity, R.id.openChampionPickerButton)
        // the picker's window is a dialog's width (360dp), its champions shown by name
        val window = Screens.find(activity, R.id.searchInput).rootView
        assertTrue(window.width.toString(), window.width >= 360 * 3 && texts(activity).containsAll(listOf("Back", "Annie", "Sona")))
        Screens.clickText(activity, "Annie")
        Screens.clickId(activity, R.id.backButton)
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).contains("Pick at least 3 champions") })
    }

    /** Right after the start (the full library not loaded yet): a team saved from the builder and one from a suggestion's preview. */
    @Test
    fun teamsFromTheBuilderAndFromAPreviewAreSavedAndListed() {
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "TFT")
        tab(activity, "Team builder")
        Screens.clickId(activity, R.id.openChampionPickerButton)
        listOf("Annie", "Garen", "Ahri", "Lux").forEach { Screens.clickText(activity, it) }
        Screens.clickId(activity, R.id.backButton)
        Screens.clickId(activity, R.id.saveTeamBuildButton)
        // a suggested comp opens its preview: its champions and its traits, each row as wide as the area gives it
        assertTrue(Screens.waitUntil { texts(activity).any { it.startsWith("3 SENTINEL") } })
        Screens.clickText(activity, "3 SENTINEL")
        // Gunner and Pirate tie (2 units each), and the app leaves their order open
        val titles = listOf("Sentinel / Pirate / Gunner", "Sentinel / Gunner / Pirate")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).any { it in titles } && texts(activity).containsAll(listOf("Pirate", "2 / 3")) })
        val title = texts(activity).first { it in titles }
        val traits = Screens.find(activity, R.id.traits_layout) as ViewGroup
        assertTrue((0 until traits.childCount).all { traits.getChildAt(it).width > 0 })
        Screens.clickId(activity, R.id.build_button)
        // the save answers on the preview, so it is closed only after that
        assertTrue(Screens.waitUntil { "Build saved" in texts(activity) })
        fun previews(fm: androidx.fragment.app.FragmentManager): List<TftTeamPreviewDialogFragment> =
            fm.fragments.filterIsInstance<TftTeamPreviewDialogFragment>() + fm.fragments.flatMap { previews(it.childFragmentManager) }
        previews(activity.supportFragmentManager).forEach { it.dismiss() }
        Screens.idle()
        tab(activity, "Builds")
        assertTrue(texts(activity).toString(), Screens.waitUntil { texts(activity).containsAll(listOf("Mage / Sentinel", title)) })
    }
}
