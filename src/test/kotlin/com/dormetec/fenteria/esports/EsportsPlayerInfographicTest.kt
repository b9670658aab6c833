/*
 * Checks the player infographic, opened from the menu item on a player page. The tests cover its
 * career figures, saving it as a PNG through the system document picker, sharing it, the
 * TeamHistoryView redraw, the configuration dialog and a failed load. infographic() is the shared
 * entry path and waits up to 10000 ms for the Team history section. The save is traced from start
 * to end: the picker intent is answered with the Uri of a temporary file, and the bytes written
 * there are read back. Each test clears preferences and resets the shared server before it runs.
 */
package com.dormetec.fenteria.esports

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import app.settings.AppPreferences
import app.ui3.ErrorState
import com.dormetec.fenteria.esports.player_infographics.EsportsPlayerInfographicsFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/** The esports player's infographic, opened from the player page's menu, on the stand-in server's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class EsportsPlayerInfographicTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Screens.freshPrefs()
        server = StandInServer.ensureStarted()
        server.failWith(0)
        AppPreferences.preferences.edit().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).commit()
    }

    @After
    fun tearDown() = server.failWith(0)

    private fun texts(activity: Activity) = Screens.screenTexts(activity)

    /** Faker's player page, then its infographic item. */
    private fun infographic(): MainActivity {
        // esportsPlayer leaves the activity on a player's page, which is where the infographic
        // menu item lives.
        val activity = Screens.esportsPlayer()
        Screens.clickId(activity, R.id.action_infographics)
        // The screen text is passed as the failure message, so a timeout shows what was drawn
        // instead.
        assertTrue(texts(activity).toString(), Screens.waitUntil(10000) { texts(activity).contains("Team history") })
        return activity
    }

    @Test
    fun theInfographicShowsThePlayersCareerAndSavesAsAPng() {
        val activity = infographic()
        val shown = texts(activity)
        // two tournaments: 4 wins and 2 losses in all, a row for each year, the pentakill of 2025
        assertTrue(shown.toString(), shown.containsAll(listOf("Lee Sang-hyeok", "Team Alpha (Korea)", "4W 2L", "66.7%", "Most played champions", "Annie", "Pentakills")))
        // The yearly figures must agree with the total: for example, 1W 1L in 2025 gives 50% and
        // 3W 1L in 2026 gives 75%, which adds up to 4W 2L, and 4 of 6 is 66.7%.
        assertTrue(shown.toString(), shown.containsAll(listOf("2025", "50% win rate", "2026", "75% win rate")))
        // the KDA champions are shown by default (with their footnote), the win-rate champions are not
        assertTrue(shown.toString(), shown.any { it.startsWith("Highest KDA champions") })
        assertFalse(shown.toString(), shown.any { it.startsWith("Highest win rate champions") })

        // Saving first asks the system for a destination document, and nothing is written until a
        // result comes back.
        Screens.clickId(activity, R.id.save_to_photos)
        val file = File.createTempFile("infographic", ".png")
        var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The picker may start after the click has returned, so it is polled for; the lambda keeps
        // what it finds in request for the checks below.
        assertTrue(Screens.waitUntil(10000) { request = shadowOf(activity).nextStartedActivityForResult; request != null })
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request!!.intent.action)
        // Answering RESULT_OK with the temp file's Uri gives the activity somewhere to write, and
        // the PNG is then written there in the background.
        shadowOf(activity).receiveResult(request!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The file must hold more than the 8-byte PNG signature, so an empty or header-only file
        // fails this check before the signature is compared.
        assertTrue(Screens.waitUntil(10000) { file.length() > 8 })
        // a PNG file starts with its signature
        assertEquals(listOf(0x89, 0x50, 0x4E, 0x47), file.readBytes().take(4).map { it.toInt() and 0xFF })

        // the share button offers the same image to other apps
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        // Each nextStartedActivity call removes one intent, so polling keeps removing intents
        // until the chooser comes up.
        var chooser: Intent? = null
        // (the document picker started above is still in the list of started activities)
        assertTrue(Screens.waitUntil(10000) { chooser = shadowOf(activity).nextStartedActivity; chooser?.action == Intent.ACTION_CHOOSER })
        // The wrapped intent is read with the deprecated untyped getParcelableExtra, and its type
        // must be image/png.
        @Suppress("DEPRECATION")
        assertEquals("image/png", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
    }

    @Test
    fun newTeamHistoryWithTheSameRowCountIsRedrawn() {
        val activity = infographic()
        val view = Screens.find(activity, R.id.teamHistory) as com.dormetec.fenteria.view.TeamHistoryView
        // This clears the flag set while the view was first drawn, so only the setter below can
        // set it again.
        shadowOf(view).clearWasInvalidated()
        val old = view.chartData
        // Every row keeps its place, so the row count stays the same and only the segments change.
        // The setter must still invalidate the view, which means it cannot decide to redraw on the
        // row count alone.
        view.chartData = old.copy(rows = old.rows.map { it.copy(segments = listOf(0.0 to 0.1)) })
        assertTrue(shadowOf(view).wasInvalidated())
    }

    @Test
    fun aConfigurationOptionChangesTheInfographic() {
        val activity = infographic()
        Screens.clickId(activity, R.id.configure)
        // The dialog lists the win-rate option, which the first test showed is not on the
        // infographic by default.
        assertTrue(Screens.waitUntil(10000) { texts(activity).contains("Highest win rate champions") })
        val box = Screens.find(activity, R.id.highestWrCheckBox) as CheckBox
        assertFalse(box.isChecked)
        Screens.click(box)
        // the player's other picture, from the images feed
        val profiles = Screens.find(activity, R.id.profileRecyclerView) as androidx.recyclerview.widget.RecyclerView
        // Tapping the first profile picture offered picks it, and after saving, the config's
        // profileUrl must end with /p1-2026.png.
        Screens.click(profiles.getChildAt(0))
        Screens.clickId(activity, R.id.saveButton)
        assertTrue(texts(activity).toString(), Screens.waitUntil(10000) { texts(activity).any { it.startsWith("Highest win rate champions") } && texts(activity).contains("Team history") })
        // The navigation host is the primary fragment, and its own primary child is the
        // infographic screen, whose view model holds the saved config.
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as EsportsPlayerInfographicsFragment
        assertTrue(fragment.viewModel.infographicConfig.value!!.profileUrl!!.endsWith("/p1-2026.png"))
    }

    @Test
    fun aFailedLoadLeavesTheInfographicEmpty() {
        val activity = Screens.startMain().get() as MainActivity
        // The activity settles first so that its start-up requests succeed, and only the
        // infographic's load then gets status 500.
        Screens.idle()
        server.failWith(500)
        // The screen is opened directly by destination name with a playerId argument, without
        // going through the player page.
        Screens.open(activity, "esportsPlayerInfographicsFragment", Screens.bundleOf("playerId=p9"))
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as EsportsPlayerInfographicsFragment
        // the load's error reaches the view model from the loader's thread as its state; no image is made
        assertTrue(Screens.waitUntil { fragment.viewModel.playerInfographicData.value is ErrorState })
        assertFalse(texts(activity).toString(), texts(activity).contains("Team history"))
    }
}
