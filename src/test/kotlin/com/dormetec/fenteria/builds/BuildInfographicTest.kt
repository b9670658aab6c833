package com.dormetec.fenteria.builds

import android.content.Intent
import android.net.Uri
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Build tools: a shared build link opens the build's infographic; a tap on an item opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BuildInfographicTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    @Test
    fun aSharedBuildShowsItsInfographicAndItsItems() {
        // core items Long Sword + Infinity Edge for Annie (id 1), as the app's share link encodes them
        val activity = Screens.startOnSharedBuild("[[[[1036,1],[3031,1]]],1,[4,14],[1,2,3],[8005],0,[2]]")
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).contains("Made with FenteRia") })
        val texts = Screens.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Build infographic", "Core items")))
        // the starting and situational panes are hidden when the build has none
        assertTrue(texts.toString(), "Starting items" !in texts)
        // a core item's icon opens that item's encyclopedia page
        Screens.click(Screens.findAll(Screens.root(activity), { it.tag == 3031 }).first())
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil { Screens.screenTexts(activity).any { it.contains("Infinity Edge") } })
    }

    @Test
    fun theShareButtonOffersTheInfographicAsAPngFile() {
        val activity = Screens.startOnSharedBuild("[[[[1036,1],[3031,1]]],1,[4,14],[1,2,3],[8005],0,[2]]")
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).contains("Made with FenteRia") })
        // the activity's share button draws the infographic into a PNG and hands it to the share sheet
        activity.findViewById<android.view.View>(R.id.fab).performClick()
        var chooser: Intent? = null
        assertTrue(Screens.waitUntil(10000) { chooser = shadowOf(activity).nextStartedActivity; chooser != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertTrue(uri.toString(), uri.toString().endsWith(".png"))
        assertTrue(activity.contentResolver.openInputStream(uri)!!.use { it.readBytes().size } > 0)
    }

    @Test
    fun saveWritesTheInfographicWhereThePickerSays() {
        val activity = Screens.startOnSharedBuild("[[[[1036,1],[3031,1]]],1,[4,14],[1,2,3],[8005],0,[2]]")
        assertTrue(Screens.waitUntil(15000) { Screens.screenTexts(activity).contains("Made with FenteRia") })
        // the toolbar's save asks the document picker for a place, then copies the PNG there
        Screens.clickId(activity, R.id.menu_download)
        var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        assertTrue(Screens.waitUntil(10000) { picker = shadowOf(activity).nextStartedActivityForResult; picker != null })
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker!!.intent.action)
        val target = Uri.parse("content://documents/FenteRia.png")
        val written = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(target, written)
        shadowOf(activity).receiveResult(picker!!.intent, android.app.Activity.RESULT_OK, Intent().setData(target))
        assertTrue(Screens.waitUntil(10000) { written.size() > 0 })
    }
}
