package com.dormetec.fenteria.builds

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.settings.AppPreferences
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

/** My builds: add a build for a champion, see it in the list after a restart, open it, edit it, delete it (each seen again after a restart). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class MyBuildsTest {
    @Before
    fun returningUser() {
        Screens.freshPrefs()
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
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

        // the add button picks a champion, then the editor takes a name and saves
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
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(R.id.edit_item)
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
}
