package com.dormetec.fenteria.champions

import app.settings.AppPreferences
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.previews.ImageViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** A champion's skins, reached from the champion's page (its Skins button), and the settings' page order of the champion page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SkinsAndPageOrderTest {
    @Before
    fun setUp() {
        Screens.returningUser()
    }

    private fun skins(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        Screens.open(activity, "nav_encyclopedia")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("Annie") })
        Screens.clickText(activity, "Annie")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).contains("the Dark Child") })
        Screens.clickText(activity, "Skins")
        assertTrue(Screens.waitUntil { Screens.screenTexts(activity).containsAll(listOf("Default", "Classic Annie")) })
        assertTrue(Screens.screenTexts(activity).toString(), "Retry" !in Screens.screenTexts(activity))
        return activity
    }

    @Test
    fun theSkinsShowAndATapOpensTheImageViewer() {
        val activity = skins()

        val splashes = Screens.findAll(Screens.root(activity), { it.id == R.id.skin_splash })
        Screens.click(splashes[1])
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, started.component!!.className)
        assertEquals("Classic_Annie", started.getStringExtra("ARG_IMAGE_NAME"))
    }

    /** A fresh start from an intent naming the skins screen stays on it (the first menu screen comes first). */
    @Test
    fun aFreshStartWithTheSkinsExtraShowsTheSkins() {
        val intent = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("deep_link_dst", "CHAMPION_SKINS").putExtra("champion_id", 1)
        val activity = Screens.startMain(intent).get() as MainActivity
        assertEquals(R.id.championSkinsFragment, Screens.navController(activity).currentDestination!!.id)
    }

    /** A skin's options button saves its splash to Downloads; the screen reports the finished download. */
    @Test
    fun theOptionsButtonDownloadsTheSkin() {
        StandInServer.ensureStarted().failWith(0)
        val activity = skins()
        Screens.click(Screens.findAll(Screens.root(activity), { it.id == R.id.skin_options })[1])
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { Screens.screenTexts(activity).contains("Download finished") })
    }

    /** Settings > Page order lists the champion page's tabs, shown then hidden; leaving the page stores the order. */
    @Test
    fun thePageOrderListsTheTabsAndIsStored() {
        val settings = Screens.preferences(Screens.startMain().get()).get()
        Screens.clickText(settings, "Page order")
        assertTrue(Screens.waitUntil { Screens.screenTexts(settings).containsAll(listOf("Shown pages", "Hidden pages")) })
        val texts = Screens.screenTexts(settings)
        assertTrue(texts.toString(), texts.indexOf("Shown pages") < texts.indexOf("Hidden pages"))
        Screens.back(settings)
        assertEquals(7, AppPreferences.preferences.getInt("pref_page_order_size", -1))
    }
}
