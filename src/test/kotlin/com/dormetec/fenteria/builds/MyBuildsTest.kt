package com.dormetec.fenteria.builds

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.toDbBcEntry
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.AppServices

/** My builds: add a build for a champion, see it in the list after a restart, open it, edit it, delete it (each seen again after a restart). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MyBuildsTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    private fun startOnMyBuilds(): android.app.Activity {
        val activity = Screens.startMainReady()
        Screens.open(activity, R.id.nav_item_my_builds)
        Screens.waitUntil { Screens.find(activity, R.id.title_view).visibility == View.VISIBLE || Screens.screenTexts(activity).any { it.contains("Annie") } }
        return activity
    }

    @Test
    fun aSavedBuildShowsAfterARestartOpensAndDeletes() {
        var activity = startOnMyBuilds()
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("No saved builds yet"))

        // the add button (the activity's FAB, brought up for this screen) picks a champion, then the editor takes a name and saves
        assertTrue(Screens.find(activity, R.id.fab).isShown)
        // above the ad banner, not under it
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        val ad = Screens.find(activity, R.id.ad_container)
        assertTrue(ad.isShown && top(Screens.find(activity, R.id.fab)) + Screens.find(activity, R.id.fab).height <= top(ad))
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.type(activity, "#search_edit_text", "Annie")
        // the picker's grid shows champion icons, named by their content description
        fun dialogs(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }
        val picker = dialogs((activity as FragmentActivity).supportFragmentManager)
            .first { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment
        Screens.click(Screens.findAll(picker.dialog!!.window!!.decorView, { it.contentDescription == "Annie" }).first())
        Screens.waitUntil { Screens.screenTexts(activity).contains("Add build") }
        Screens.type(activity, "#build_name_text", "Mid burst")
        Screens.clickText(activity, "Save")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Mid burst") })

        // saved in the database: a new activity shows it again
        activity.finish()
        activity = startOnMyBuilds()
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Mid burst") })

        // a tap opens the details; edit renames the build, seen again after a restart
        Screens.clickText(activity, "Mid burst")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.myBuildDetailsFragment })
        // the details' title and Edit are on the action bar; Edit is tapped there
        val main = activity as com.dormetec.fenteria.mainactivity.MainActivity
        assertTrue(Screens.waitUntil { main.supportActionBar!!.title == "Mid burst" })
        assertTrue(main.binding.toolbar.menu.findItem(R.id.edit_item)!!.isVisible)
        main.binding.toolbar.menu.performIdentifierAction(R.id.edit_item, 0)
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.addOrEditBuildFragment })
        Screens.type(activity, "#build_name_text", "Top burst")
        Screens.clickText(activity, "Save")
        activity.finish()
        activity = startOnMyBuilds()
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Top burst") })
        assertFalse(Screens.screenTexts(activity).contains("Mid burst"))

        // delete sits in the overflow menu; the list is empty, after a restart too
        Screens.clickText(activity, "Top burst")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.myBuildDetailsFragment })
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.delete_item)
        Screens.idle()
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("No saved builds yet") })
        activity.finish()
        activity = startOnMyBuilds()
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("No saved builds yet") })
        assertFalse(Screens.screenTexts(activity).contains("Top burst"))
    }

    /** The views of the open dialogs that match. */
    private fun inDialogs(activity: android.app.Activity, match: (View) -> Boolean): List<View> {
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all((activity as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>()
            .filter { it.dialog?.isShowing == true }.flatMap { Screens.findAll(it.dialog!!.window!!.decorView, match) }
    }

    /** The list's add button, Annie in the champion picker: the editor of a new build. */
    private fun newBuildForAnnie(): android.app.Activity {
        val activity = startOnMyBuilds()
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.type(activity, "#search_edit_text", "Annie")
        Screens.click(inDialogs(activity) { it.contentDescription == "Annie" }.first())
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Add build") })
        return activity
    }

    /** Every saved build, from the database. */
    private fun savedBuilds(): List<com.dormetec.fenteria.build.DbBcEntry> {
        var saved: List<com.dormetec.fenteria.build.DbBcEntry>? = null
        AppServices.getLibrary().dbHelper.loadAllBuilds { saved = it }
        assertTrue(Screens.waitUntil { saved != null })
        return saved!!
    }

    @Test
    fun theEditorSavesTheTypeTheSpellTheSkillOrderAndTheFavourite() {
        val activity = newBuildForAnnie()
        // the type icons follow BuildType's order: the third is mid
        Screens.click((Screens.find(activity, R.id.build_type_layout) as android.view.ViewGroup).getChildAt(2))
        // the first spell slot opens the spell picker; a tap fills the slot
        Screens.clickId(activity, R.id.summoner1_frame)
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Flash") })
        Screens.clickText(activity, "Flash")
        // the skill order dialog: a tap on W's cell at level 1 raises W first
        Screens.clickText(activity, "Skill order")
        val grid = inDialogs(activity) { it is com.dormetec.fenteria.view.SkillSequenceView }.first() as com.dormetec.fenteria.view.SkillSequenceView
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, action, grid.cellSize * 1.5f, grid.cellSize * 1.5f, 0))
        Screens.clickId(activity, R.id.skill_ok_button)
        Screens.type(activity, "#build_name_text", "Typed")
        Screens.clickText(activity, "Save")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Typed") })
        val bc = savedBuilds().single().bc
        assertEquals(BuildConcentrate.BuildType.MID, bc.buildType)
        assertEquals(4, bc.summonerSpells!![0])
        assertEquals(1, bc.skillSequence!![0])
        // a saved build's editor marks it as a favourite
        Screens.clickText(activity, "Typed")
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.myBuildDetailsFragment })
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.edit_item)
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.addOrEditBuildFragment })
        Screens.clickId(activity, R.id.action_favorite_build)
        Screens.clickText(activity, "Save")
        assertTrue(Screens.waitUntil { savedBuilds().single().bc.isFavourite })
    }

    @Test
    fun theNotesOfANewBuildAreSaved() {
        val activity = newBuildForAnnie()
        Screens.type(activity, "#build_notes_text", "Boots first")
        Screens.type(activity, "#build_name_text", "Noted")
        Screens.clickText(activity, "Save")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Noted") })
        assertEquals("Boots first", savedBuilds().single().bc.buildNotes)
    }

    @Test
    fun aNewSegmentTakesAnItemFromTheItemPicker() {
        val activity = newBuildForAnnie()
        // the segment dialog's "Add item" opens the item picker; the picked item joins the segment
        Screens.clickId(activity, R.id.add_segment_button)
        Screens.clickText(activity, "Add item")
        assertTrue(Screens.waitUntil { inDialogs(activity) { it.contentDescription == "Infinity Edge" }.isNotEmpty() })
        Screens.click(inDialogs(activity) { it.contentDescription == "Infinity Edge" }.first())
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Infinity Edge") })
        // OK adds the segment to the build; the saved build keeps it
        Screens.clickText(activity, "OK")
        Screens.type(activity, "#build_name_text", "Crit")
        Screens.clickText(activity, "Save")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Crit") })
        assertEquals(listOf(listOf(3031)), savedBuilds().single().bc.itemBuildConcentrate.map { it.items.toList() })
    }

    @Test
    fun theSearchNarrowsByRoleAndTextAndASelectionIsDeleted() {
        startOnMyBuilds().finish()
        val db = AppServices.getLibrary().dbHelper
        for ((name, type) in listOf("Mid burst" to BuildConcentrate.BuildType.MID, "Sup poke" to BuildConcentrate.BuildType.SUP)) {
            var saved = false
            db.saveEntry(BuildConcentrate(championId = 1, name = name, buildType = type).toDbBcEntry()) { _, _, _ -> saved = true }
            assertTrue(Screens.waitUntil { saved })
        }
        var activity = startOnMyBuilds()
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).containsAll(listOf("Mid burst", "Sup poke")) })
        // "role;text": a role keyword keeps that role's builds, any other part matches names and champions
        Screens.clickId(activity, R.id.search_all_builds)
        val search = Screens.findAll(Screens.root(activity), { it is androidx.appcompat.widget.SearchView }).single() as androidx.appcompat.widget.SearchView
        fun shown(query: String): List<String> {
            search.setQuery(query, false)
            Screens.idle()
            return Screens.screenTexts(activity).filter { it == "Mid burst" || it == "Sup poke" }
        }
        assertEquals(listOf("Mid burst"), shown("mid"))
        assertEquals(listOf("Sup poke"), shown("sup;poke"))
        assertEquals(emptyList<String>(), shown("sup;burst"))
        assertEquals(setOf("Mid burst", "Sup poke"), shown("annie").toSet())
        // a long press starts the selection, a tap adds to it, the action mode's delete removes both
        fun row(name: String): View { var v: View = Screens.findAll(Screens.root(activity), { it.isShown && it is android.widget.TextView && it.text == name }).first(); while (!v.isLongClickable) v = v.parent as View; return v }
        row("Mid burst").performLongClick()
        Screens.idle()
        Screens.click(row("Sup poke"))
        Screens.clickId(activity, R.id.delete_selected)
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).none { it == "Mid burst" || it == "Sup poke" } })
        activity.finish()
        activity = startOnMyBuilds()
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("No saved builds yet") })
    }
}
