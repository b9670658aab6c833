package com.dormetec.fenteria.builds

import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The team composition builder's import of a game: a player's recent games on the picked region; a picked game fills both teams. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ImportGameTest {
    @Before
    fun setUp() {
        Screens.freshPrefs()
        StandInServer.ensureStarted().failWith(0)
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    @Test
    fun aPlayersGameOnThePickedRegionFillsBothTeams() {
        // the builder, reached as a user does: a player's game, its menu's "Copy to team composition"
        val activity = Screens.playerLookup()
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it is TextView && it.text.startsWith("Victory  7 / 3 / 11") }).first())
        Screens.waitUntil { "Red team" in Screens.screenTexts(activity) }
        Screens.clickId(activity, R.id.action_copySettings)
        assertTrue(Screens.waitUntil(10000) { "Analyze" in Screens.screenTexts(activity) })
        // its menu's import: the region (EUW), then the player's name, submitted as the field's Done
        Screens.clickId(activity, R.id.load)
        Screens.clickId(activity, R.id.action_retry)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val regions = popup as? ListView ?: Screens.findAll(popup, { it is ListView }).first() as ListView
        val euw = (0 until regions.adapter.count).first { regions.adapter.getItem(it).toString() == "Europe West" }
        regions.performItemClick(regions.adapter.getView(euw, null, regions), euw, regions.adapter.getItemId(euw))
        Screens.type(activity, "search_chip_text", "StandIn", EditorInfo.IME_ACTION_DONE)
        // the game's row shows its two teams once its details are in
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { "Xin Zhao" in Screens.screenTexts(activity) })
        Screens.click(Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.composition_content }).first())
        // each team by lane: top, jungle, mid, bottom carry, support (the red support has no lane, only its role)
        val blue = listOf("Olaf", "Xin Zhao", "Annie", "Twisted Fate", "Galio")
        val red = listOf("Galio", "Olaf", "Twisted Fate", "Annie", "Xin Zhao")
        assertTrue(slots(activity).toString(), Screens.waitUntil { slots(activity) == blue + red })
        assertEquals(R.id.side_quest_composition, Screens.navController(activity).currentDestination!!.id)
    }

    /** The slot labels of both teams, in order. */
    private fun slots(activity: MainActivity): List<String> =
        Screens.findAll(Screens.root(activity), { it.isShown && it.id == R.id.label && it is TextView }).map { (it as TextView).text.toString() }
}
