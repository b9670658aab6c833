package com.dormetec.fenteria.summoner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.CheckBox
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.ByteArrayOutputStream

/** The player infographic image: its figures, saving it as a PNG, and its configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PlayerInfographicTest {
    @Before
    fun setUp() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
        // FileProvider keeps each authority's roots in a static cache: under the host an earlier
        // test's data directory would stay there, and the image's cache file would match no root.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Looks up the stand-in player, opens its infographics list and taps the year 2024. */
    private fun openInfographic(): MainActivity {
        val activity = Screens.playerLookup()
        // the summary's cards scroll sideways: the infographics card is the last
        val cards = generateSequence(Screens.findAll(Screens.root(activity), { it is TextView && it.isShown && it.text == "Champion mastery" }).first().parent) { it.parent }
            .first { it is RecyclerView } as RecyclerView
        cards.scrollToPosition(cards.adapter!!.itemCount - 1)
        Screens.idle()
        Screens.clickText(activity, "Player infographics")
        Screens.waitUntil { "2024" in Screens.screenTexts(activity) }
        Screens.clickText(activity, "2024")
        assertEquals(R.id.infographic_nav, Screens.navController(activity).currentDestination!!.id)
        Screens.waitUntil(10000) { "Season 2024" in Screens.screenTexts(activity) }
        return activity
    }

    @Test
    fun theInfographicShowsThePlayersYearAndSavesAsPng() {
        val activity = openInfographic()
        val texts = Screens.screenTexts(activity)
        // the year's record, the most played champions with their games (the figures follow the
        // server's stats of the year, which a run from the list may have made again)
        assertTrue(texts.toString(), texts.containsAll(listOf("StandIn#NA1", "Season 2024", "Annie")))
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d+W \\d+L")) })
        assertTrue(texts.toString(), texts.any { it.startsWith("Most played champions") })
        assertTrue(texts.toString(), texts.any { it.matches(Regex("\\d+ games")) })

        // Save image: the image is written, the user picks a document and the PNG is copied there
        Screens.clickId(activity, R.id.action_save)
        // the PNG is drawn and compressed off the main thread (slow under a loaded machine)
        val request = Screens.waitUntil(30000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertTrue("no document picker", request)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, started.intent.action)
        val document = Uri.parse("content://documents.stand-in/infographic.png")
        val out = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(document, out)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(document))
        assertTrue(Screens.waitUntil(10000) { out.size() > 8 })
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), out.toByteArray().copyOf(4))
    }

    @Test
    fun aConfigurationChangeIsApplied() {
        val activity = openInfographic()
        assertTrue("Highest KDA" in Screens.screenTexts(activity).toString())
        Screens.clickId(activity, R.id.action_view_config)
        Screens.waitUntil { "Apply" in Screens.screenTexts(activity) }
        // the highest-KDA section is switched off
        val kda = Screens.find(activity, R.id.highestKdaCheckBox) as CheckBox
        assertTrue(kda.isChecked)
        Screens.click(kda)
        Screens.clickText(activity, "Apply")
        Screens.waitUntil { "Highest KDA" !in Screens.screenTexts(activity).toString() }
        val texts = Screens.screenTexts(activity)
        assertFalse(texts.toString(), texts.any { it.startsWith("Highest KDA") })
        assertTrue(texts.toString(), texts.any { it.startsWith("Most played champions") })
    }
}
