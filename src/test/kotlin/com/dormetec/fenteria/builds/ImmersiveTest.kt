/*
 * Drives the build dialog's popup menu and what each entry starts. pickInBuildMenu starts the main
 * activity, shows ChampionBuildDialogFragment with a fixed build, opens the menu and clicks a
 * named entry; each test then follows the result. Robolectric only records started activities, so
 * the immersive test builds ImmersiveActivity itself from the recorded intent. Other tests cover
 * the analysis and scalings dialogs, the error dialog when no build is given, and the champion
 * page's own "Analyze build" entry, whose stats are read by their position after each label.
 */
package com.dormetec.fenteria.builds

import android.app.Activity
import android.os.Bundle
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.build.BuildAnalysisFragment
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.build.ChampionBuildDialogFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.mybuild.BuildSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The build menu's "Immersive mode" shows the build full screen; an item tap lists the items related to it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ImmersiveTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    @Test
    fun theBuildMenuOpensTheBuildInImmersiveMode() {
        // a build as the champion and esports pages hand it to the build dialog; its menu's "Immersive mode"
        val main = pickInBuildMenu("Immersive mode")
        // Robolectric records the started intent instead of launching it; this takes the latest
        // one and checks that it targets ImmersiveActivity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ImmersiveActivity::class.java.name, intent.component!!.className)

        // Building the activity from the recorded intent hands it whatever extras the dialog put
        // there.
        val immersive: Activity = Robolectric.buildActivity(ImmersiveActivity::class.java, intent).setup().get()
        Screens.idle()
        // the build: its name, the champion, the final items, the segment's items
        assertTrue(Screens.waitUntil { Screens.screenTexts(immersive).contains("Mid burst") })
        // Collects every content description in the tree; the champion and the final items are
        // matched by these names, not by screen text.
        val described = Screens.findAll(Screens.root(immersive), { it.contentDescription != null }).map { it.contentDescription.toString() }
        assertTrue(described.toString(), described.containsAll(listOf("Annie", "Infinity Edge", "Berserker's Greaves")))
        // the first visit shows the tip once
        assertTrue(Screens.screenTexts(immersive).toString(), Screens.screenTexts(immersive).any { it.startsWith("Tap an item") })
        // The default here is true, so this passes only once showing the tip has written false
        // under "tip_immsersive".
        assertTrue(!AppPreferences.preferences.getBoolean("tip_immsersive", true))
        // an item tap lists the items that share a tag with it
        Screens.click(Screens.findAll(Screens.root(immersive), { it.contentDescription == "Infinity Edge" }).first())
        Screens.idle()
        // The related items are searched for only inside rvOtherBuilds, so a match elsewhere on
        // the screen does not count.
        val grid = (immersive as ImmersiveActivity).binding.rvOtherBuilds
        assertTrue(Screens.waitUntil { Screens.findAll(grid, { it.contentDescription == "B. F. Sword" }).isNotEmpty() })
    }

    /** Opens the build dialog of a build and picks [entry] in its build menu. */
    private fun pickInBuildMenu(entry: String): FragmentActivity {
        val main = Screens.startMainReady() as FragmentActivity
        // One build serves every menu test; its single BuildSegment gives the immersive screen a
        // segment to show besides the final items.
        val bc = BuildConcentrate(championId = 1, name = "Mid burst", finalItems = listOf(3031, 3006),
            summonerSpells = intArrayOf(4, 14), itemBuildConcentrate = mutableListOf(BuildSegment(mutableListOf(1036, 1038))))
        ChampionBuildDialogFragment().apply { arguments = Bundle().apply { putParcelable("build_concentrate", bc) } }
            .show(main.supportFragmentManager, "build")
        Screens.idle()
        Screens.clickId(main, R.id.menuButton)
        // The menu opens as a popup window, reached through the application's shadow rather than
        // the activity's views.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup's content is either the ListView itself or a view that holds it.
        val menu = popup as? ListView ?: Screens.findAll(popup, { it is ListView }).first() as ListView
        // first throws if no entry's text equals entry, so a renamed menu item fails here instead
        // of a wrong row being clicked.
        val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == entry }
        // performItemClick needs a row view, so the adapter builds one for that index.
        menu.performItemClick(menu.adapter.getView(index, null, menu), index, menu.adapter.getItemId(index))
        Screens.idle()
        return main
    }

    @Test
    fun theBuildMenuAnalyzesTheBuildAndShowsTheChampionsScalings() {
        val main = pickInBuildMenu("Analyze build")
        // There are two waits: first the analysis fragment is shown, then its progress bar is
        // GONE, which the test reads as the analysis having arrived.
        assertTrue(Screens.waitUntil { main.supportFragmentManager.fragments.any { it is BuildAnalysisFragment && it.view?.isShown == true } })
        // the analysis arrives (its progress bar goes)
        assertTrue(Screens.waitUntil { main.supportFragmentManager.fragments.any { it is BuildAnalysisFragment && it.view?.findViewById<android.view.View>(R.id.progressBar)?.visibility == android.view.View.GONE } })
        // Each call starts a new main activity and dialog, so the scalings check does not rely on
        // the analysis screen's state.
        val scalings = pickInBuildMenu("Champion scalings")
        assertTrue(Screens.waitUntil { scalings.supportFragmentManager.fragments.any { it is ChampionWithBuildDialogFragment && it.dialog?.isShowing == true } })
    }

    @Test
    fun withoutABuildItSaysSoAndOkCloses() {
        // This intent has no extras, so the activity gets no build.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), ImmersiveActivity::class.java)
        val immersive = Robolectric.buildActivity(ImmersiveActivity::class.java, intent).setup().get()
        Screens.idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("This build can't be shown.", (dialog.findViewById<android.widget.TextView>(android.R.id.message))!!.text.toString())
        // The positive button is expected to finish the activity, which the last assertion checks.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.idle()
        assertTrue(immersive.isFinishing)
    }

    @Test
    fun theChampionPagesBuildMenuAnalyzesItsBuild() {
        // failWith(0) is the call BansTest uses to end a failing run; the disk cache is cleared
        // when defaultCache is a DiskCache, so the champion page has to fetch again.
        standin.StandInServer.ensureStarted().failWith(0)
        (com.dormetec.fenteria.scrape.WebsiteAdapterLoader.defaultCache as? app.ui3.DiskCache)?.clear()
        val activity = Screens.startMain().get() as com.dormetec.fenteria.mainactivity.MainActivity
        // drawer, Champions, Annie: her page's home tab shows her mid build
        Screens.drawerItem(activity, "Champions")
        assertTrue(Screens.waitUntil(15000) { "Annie" in Screens.screenTexts(activity) })
        Screens.clickText(activity, "Annie")
        assertTrue(Screens.waitUntil(15000) {
            // Each poll also moves the main looper on by 50 ms so that delayed posted work runs;
            // "52.34%" marks her build as shown.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); "52.34%" in Screens.screenTexts(activity) })
        // the build's menu button, "Analyze build": each item of the build with its cost
        Screens.clickId(activity, R.id.nav_button_secondary)
        // This is the same popup lookup as pickInBuildMenu, here on the champion page's menu
        // button.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val menu = popup as? ListView ?: Screens.findAll(popup, { it is ListView }).first() as ListView
        val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == "Analyze build" }
        menu.performItemClick(menu.adapter.getView(index, null, menu), index, menu.adapter.getItemId(index))
        Screens.idle()
        Screens.waitUntil { Screens.screenTexts(activity).any { it.startsWith("Infinity Edge (") && it.endsWith(" gold)") } }
        // On failure, the message lists each fragment's class, dialog visibility and visible
        // texts, then the menu's entries and all screen texts.
        assertTrue(activity.supportFragmentManager.fragments.map { it.javaClass.simpleName + ":" + (it as? androidx.fragment.app.DialogFragment)?.dialog?.isShowing + ":" + it.view?.let { v -> Screens.visibleTexts(v) } }.toString() + (0 until menu.adapter.count).map { menu.adapter.getItem(it).toString() } + Screens.screenTexts(activity), Screens.screenTexts(activity).any { it.startsWith("Infinity Edge (") && it.endsWith(" gold)") })
        // each stat under its own label: the items' attack damage, crit chance and attack speed
        val texts = Screens.screenTexts(activity)
        // Each value is expected as the text right after its label; a missing label makes indexOf
        // return -1, so texts[0] is compared instead.
        assertEquals(texts.toString(), listOf("120", "20%", "35%"), listOf("Attack damage", "Crit chance", "Attack speed").map { texts[texts.indexOf(it) + 1] })
    }
}
