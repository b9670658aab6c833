/*
 * Tests the image and video viewers in Robolectric. Setup starts StandInServer with failWith(0)
 * and writes returning-user preferences. follow sends an intent from the main activity and builds
 * the activity it records. showSkinPicture uses follow to open ImageViewerActivity for Annie's
 * skin and waits for its GalleryImageView to get a drawable. The tests save that image, save it
 * after the server switches to 404, load a missing image, and go from the encyclopedia to an
 * ability video, checking mute, the stored mute flag and the download. Tests that change failWith
 * set it back to 0 before their last check.
 */
package com.dormetec.fenteria.misc

import android.app.Activity
import android.content.Intent
import app.settings.AppPreferences
import app.ui3.ValueResult
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.previews.ImageViewerActivity
import com.dormetec.fenteria.previews.ImageViewerFragment
import com.dormetec.fenteria.previews.VideoViewerActivity
import com.dormetec.fenteria.previews.VideoViewerFragment
import android.os.Looper
import com.google.android.exoplayer2.Player
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowPopupMenu
import com.dormetec.fenteria.view.GalleryImageView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ViewersTest {
    @Before
    fun returningUser() {
        StandInServer.ensureStarted().failWith(0)
        Screens.freshPrefs()
        AppPreferences.preferences.edit().clear().putInt("pref_version", 809).putInt("which_game_layout", 12)
            .putBoolean("key_has_seen_menu_hint", true).putBoolean("accepted_privacy_policy", true).commit()
    }

    /** Starts the viewer [intent] asks for from the running app, as its screens start it. */
    private fun <T : Activity> follow(main: Activity, cls: Class<T>, intent: Intent): T {
        // The intent is only recorded here; the shadow hands it back so the activity is built from
        // the intent the app actually sent.
        main.startActivity(intent)
        // Idling after setup lets posted work, such as starting the image load, run before the
        // caller looks.
        return Robolectric.buildActivity(cls, shadowOf(main).nextStartedActivity).setup().get().also { Screens.idle() }
    }

    /** Annie's skin picture in the viewer, as the skins page's tap sends it, once it shows. */
    private fun showSkinPicture(): ImageViewerActivity {
        val main = Screens.startMain().get()
        val viewer = follow(main, ImageViewerActivity::class.java, Intent(main, ImageViewerActivity::class.java)
            .putExtra("ARG_IMAGE_NAME", "Annie").putExtra("ARG_IMAGE_URL", "https://cdn.example/data2/skins/annie_0.png"))
        // single() fails the test if the viewer holds anything other than exactly one
        // GalleryImageView.
        val image = Screens.findAll(Screens.root(viewer), { it is GalleryImageView }).single() as GalleryImageView
        assertTrue(Screens.waitUntil(5000) { image.drawable != null })
        return viewer
    }

    /** A skin's picture (the intent the skins page's tap sends) shows full screen and is saved to Downloads. */
    @Test
    fun aSkinPictureShowsFullScreenAndIsSaved() {
        val viewer = showSkinPicture()
        assertTrue(Screens.screenTexts(viewer).contains("Annie"))

        Screens.clickId(viewer, "action_download")
        val fragment = viewer.supportFragmentManager.fragments.filterIsInstance<ImageViewerFragment>().single()
        // A finished save leaves the view model in ValueResult. The toast then shows the
        // ARG_IMAGE_NAME value with .png.
        assertTrue(Screens.waitUntil(5000) { fragment.viewModel.state.getState() is ValueResult })
        assertTrue(ShadowToast.getTextOfLatestToast() == "Annie.png")
    }

    /** Saving a skin's picture the server then answers with 404: the save fails, the error page is not saved as the picture. */
    @Test
    fun aPictureTheServerRefusesIsNotSaved() {
        val viewer = showSkinPicture()
        // This is set after the image has shown, so the viewer's load succeeded and only the save
        // request meets the 404.
        StandInServer.ensureStarted().failWith(404)
        Screens.clickId(viewer, "action_download")
        val fragment = viewer.supportFragmentManager.fragments.filterIsInstance<ImageViewerFragment>().single()
        // The wait lasts until the state leaves EmptyResult. failWith(0) is restored before the
        // state is asserted, so a failing assertion does not leave the server refusing requests.
        assertTrue(Screens.waitUntil(5000) { fragment.viewModel.state.getState() !is app.ui3.EmptyResult })
        StandInServer.ensureStarted().failWith(0)
        assertTrue(fragment.viewModel.state.getState() is app.ui3.ErrorState)
    }

    /** A picture the server fails to give: the viewer shows the load error instead of an image. */
    @Test
    fun aMissingPictureShowsTheLoadError() {
        val main = Screens.startMain().get()
        StandInServer.ensureStarted().failWith(404)
        val viewer = follow(main, ImageViewerActivity::class.java, Intent(main, ImageViewerActivity::class.java)
            .putExtra("ARG_IMAGE_NAME", "Gone").putExtra("ARG_IMAGE_URL", "https://cdn.example/data2/skins/missing.png"))
        // The expected text comes from the loader's own mapping of UNKNOWN_ERROR, so the message
        // is not written into the test.
        val message = viewer.getString(com.dormetec.fenteria.scrape.WebsiteAdapterLoader.getErrorStringRes(com.dormetec.fenteria.scrape.WebsiteAdapter.UNKNOWN_ERROR))
        assertTrue(Screens.waitUntil(5000) { Screens.screenTexts(viewer).contains(message) })
        StandInServer.ensureStarted().failWith(0)
        val image = Screens.findAll(Screens.root(viewer), { it is GalleryImageView }).single() as GalleryImageView
        // A load that failed leaves the image view without a drawable.
        assertTrue(image.drawable == null)
    }

    /** Encyclopedia > Annie: the video button of her passive opens the ability video, which loads (no error), plays muted as last left, unmutes, and is downloaded. */
    @Test
    fun anAbilityVideoPlaysMutedAsLeftAndIsDownloaded() {
        // The flag is stored as muted beforehand, so the volume of 0 checked below shows the
        // viewer read it.
        AppPreferences.preferences.edit().putBoolean("video_player_is_muted", true).commit()
        val main = Screens.startMain().get()
        // The permission is granted up front for the download at the end of the test.
        shadowOf(main.application).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE")
        Screens.open(main, "nav_encyclopedia")
        assertTrue(Screens.waitUntil { Screens.screenTexts(main).contains("Annie") })
        Screens.clickText(main, "Annie")
        assertTrue(Screens.waitUntil { Screens.screenTexts(main).contains("the Dark Child") })
        // ChampionInfoFragment can sit one or two levels of child fragments down, so the children
        // and grandchildren of each top-level fragment are gathered before filtering.
        val page = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
            .filterIsInstance<com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment>().first()
        (page.requireBinding().recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager)
            .scrollToPositionWithOffset(page.adapter!!.findSkillIndex(), 0)
        // The scroll above puts the skill row at the top with offset 0 so its buttons get laid
        // out; idle runs that layout.
        Screens.idle()
        // Video buttons carry their URL as a String tag ending in .webm. isShown skips buttons
        // that are not visible, and first() takes the first one found.
        val videoButton = Screens.findAll(Screens.root(main), { (it.tag as? String)?.endsWith(".webm") == true && it.isShown }).first()
        Screens.click(videoButton)
        val url = videoButton.tag as String
        // The viewer is built from the intent the tap recorded, so it gets the same extras the app
        // sent.
        val viewer = Robolectric.buildActivity(VideoViewerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        Screens.idle()
        val fragment = viewer.supportFragmentManager.fragments.filterIsInstance<VideoViewerFragment>().single()
        val playerView = fragment.binding.playerView
        val fileName = url.substringAfterLast('/')
        // The title is the URL's last path segment: for example, ".../videos/annie_p1.webm" gives
        // "annie_p1.webm".
        assertEquals(fileName, playerView.getTitle().text.toString())
        assertEquals(0f, playerView.player!!.volume)
        // the player's clock runs on (a missing file fails after its retries)
        assertTrue(Screens.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); playerView.player!!.playbackState >= Player.STATE_READY || playerView.player!!.playerError != null })
        // The wait ends on either READY or an error, and this assertion tells the two apart.
        assertNull(playerView.player!!.playerError)

        Screens.click(playerView.getMuteButton())
        // Unmuting writes video_player_is_muted as false, so the stored flag is polled until it
        // changes.
        assertTrue(Screens.waitUntil(3000) { !AppPreferences.preferences.getBoolean("video_player_is_muted", true) })

        Screens.click(playerView.getMoreButton())
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's click listener is called directly with the download item rather than
        // clicking a menu row.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(com.dormetec.fenteria.R.id.action_download))
        assertTrue(Screens.waitUntil(5000) { fragment.viewModel.state.getState() is ValueResult })
        // The toast names the saved file, which is the same fileName the title showed.
        assertEquals(fileName, ShadowToast.getTextOfLatestToast())
    }
}
