/*
 * Walks the My builds flow end to end. The FAB opens a champion picker dialog, Annie is chosen,
 * and the build is named, saved and opened on its details screen. Tapping the champion there must
 * show EncyclopediaDialogFragment on Annie's page, and back in that dialog must remove it. Dialogs
 * are found with dialogs(), which flattens the whole fragment tree, since they can sit under other
 * fragments.
 */
package com.dormetec.fenteria.encyclopedia

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The encyclopedia dialog, from one of its callers: a saved build's champion opens its page over the build. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EncyclopediaDialogTest {
    @Before
    fun setUp() {
        Screens.freshPrefs()
        // Presets a user past onboarding: a stored pref_version, animation_quality 0 and the menu
        // hint marked seen. commit() writes these before the activity starts.
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("animation_quality", 0)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    /**
     * Recurses depth-first through each fragment's child manager and returns every fragment in the
     * tree, each parent before its children.
     */
    private fun dialogs(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }

    @Test
    fun aBuildsChampionOpensItsPageInTheDialog() {
        val activity = Screens.startMainReady() as FragmentActivity
        Screens.open(activity, R.id.nav_item_my_builds)
        // a build for Annie, as My builds makes one
        Screens.click(Screens.find(activity, R.id.fab))
        Screens.type(activity, "#search_edit_text", "Annie")
        // The first showing DialogFragment here is the picker opened by the FAB. The champion cell
        // is matched inside the dialog's own window, because dialog views are not under the
        // activity's root.
        val picker = dialogs(activity.supportFragmentManager).first { it is DialogFragment && it.dialog?.isShowing == true } as DialogFragment
        Screens.click(Screens.findAll(picker.dialog!!.window!!.decorView, { it.contentDescription == "Annie" }).first())
        Screens.waitUntil { Screens.screenTexts(activity).contains("Add build") }
        Screens.type(activity, "#build_name_text", "Mid burst")
        Screens.clickText(activity, "Save")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Mid burst") })
        Screens.clickText(activity, "Mid burst")
        // The build's details screen must be the current destination before its champion can be
        // tapped.
        assertTrue(Screens.waitUntil { Screens.navController(activity).currentDestination!!.id == R.id.myBuildDetailsFragment })

        // the champion opens the encyclopedia dialog on its page
        Screens.click(Screens.find(activity, R.id.champion_layout))
        assertTrue(Screens.waitUntil {
            dialogs(activity.supportFragmentManager).any { it is EncyclopediaDialogFragment && it.dialog?.isShowing == true }
        })
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { Screens.screenTexts(activity).contains("the Dark Child") })
        // back in the dialog closes it
        val dialog = dialogs(activity.supportFragmentManager).first { it is EncyclopediaDialogFragment } as EncyclopediaDialogFragment
        // Back is sent to the dialog itself, not to the activity.
        dialog.dialog?.onBackPressed()
        Screens.idle()
        // Passes only once the fragment is removed from the tree, not merely hidden.
        assertTrue(Screens.waitUntil { dialogs(activity.supportFragmentManager).none { it is EncyclopediaDialogFragment } })
    }
}
