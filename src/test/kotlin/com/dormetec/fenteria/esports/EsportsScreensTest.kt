package com.dormetec.fenteria.esports

import android.os.Bundle
import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The esports screens, reached from the app's start on the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EsportsScreensTest {
    @Before
    fun setUp() {
        Screens.freshPrefs()
        StandInServer.ensureStarted().failWith(0)
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    private fun start(): MainActivity = Screens.startMain().get() as MainActivity

    @Test
    fun theTeamPageShowsRosterUpcomingAndHistory() {
        val activity = start()
        val team = MatchTeamData("Team Alpha", "ALP", "https://cdn.example/data2/esports/alp.png", null, null)
        Screens.open(activity, R.id.esportsTeamFragment, Bundle().apply { putParcelable("team_data", team) })
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Faker") })
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Team Alpha", "Roster", "Upcoming matches", "Match history", "GAM", "BET", "2 - 1")))
    }
}
