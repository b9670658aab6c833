package com.dormetec.fenteria.widgets

import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The standings' bracket (BracketView): the playoff matches with their teams and game wins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BracketTest {
    @Test
    fun theStandingsShowThePlayoffBracket() {
        StandInServer.ensureStarted().failWith(0)
        Screens.returningUser()
        val activity = Screens.startMain().get() as MainActivity
        Screens.drawerItem(activity, "Esports")
        Screens.waitUntil { Screens.screenTexts(activity).contains("Load more") }
        Screens.clickId(activity, R.id.openStandings)
        // the team rows of the bracket come beside the ranking: each team then shows twice
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).count { it == "Team Beta" } == 2 })
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.contains("3") && texts.contains("1"))
        // the teams' logos have no stand-in file: the stand-in answers a placeholder image, and it shows
        val bracket = Screens.findAll(Screens.root(activity), { it is com.dormetec.fenteria.view.BracketView }).first()
        fun logos() = Screens.findAll(bracket, { it.id == R.id.icon && it is android.widget.ImageView })
        assertTrue(Screens.waitUntil { logos().size == 2 && logos().all { (it as android.widget.ImageView).drawable != null } })
    }
}
