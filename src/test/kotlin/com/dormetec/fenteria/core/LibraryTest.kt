package com.dormetec.fenteria.core

import android.content.Intent
import android.net.Uri
import android.util.Base64
import app.build.BuildCalculator
import app.build.DescriptionFormatter
import app.items.ItemDatabase
import app.support.TaggedHolder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.library.LibraryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The static-data library loads from the shipped data at start; a shared build link opens the build. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LibraryTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
    }

    @Test
    fun theLibraryLoadsAtStartAndItemsFormatTheirStats() {
        val activity = Screens.startMainReady()
        val library = LibraryManager.instance!!
        assertTrue(library.isInitialized())
        assertEquals("14.1", "${library.version!!.major}.${library.version!!.minor}")

        val edge = library.itemLibrary.getItem(3031)!!
        val description = edge.buildDescription(activity)
        assertTrue(description, description.contains(">40% critical strike damage</tooltip>"))
        // as the item screens show it: the markup rendered through the tag handler
        val shown = edge.getDescriptionText(activity).toString()
        assertTrue(shown, shown.contains("Perfection: critical strikes deal 40% critical strike damage."))

        // two components' stats add up in the build's totals (slot 7: attack damage)
        val build = BuildCalculator(library.itemLibrary)
        build.addGroup(listOf(library.itemLibrary.getItem(1036), library.itemLibrary.getItem(1038)))
        // the added group counts at once, before any refresh
        assertEquals(50.0, build.getStat(7), 0.0)
        build.refresh()
        assertEquals(50.0, build.getStat(7), 0.0)
    }

    @Test
    fun anItemBuiltFromTheItemJustBeforeItUsesItUp() {
        Screens.startMainReady()
        val items = LibraryManager.instance!!.itemLibrary
        // a Long Sword, then the Infinity Edge built from it: the sword's attack damage counts once, in the edge
        val build = BuildCalculator(items)
        build.addGroup(listOf(items.getItem(1036), items.getItem(3031)))
        build.refresh()
        assertEquals(70.0, build.getStat(7), 0.0)
    }

    @Test
    fun onlyTheNewestSixItemsAddTheirStats() {
        Screens.startMainReady()
        val items = LibraryManager.instance!!.itemLibrary
        // seven Long Swords bought one at a time: six slots, 60 attack damage
        val build = BuildCalculator(items)
        repeat(7) { build.addGroup(listOf(items.getItem(1036))) }
        build.refresh()
        assertEquals(60.0, build.getStat(7), 0.0)
    }

    @Test
    fun aSharedBuildLinkOpensTheBuild() {
        // rows of [item, count], champion, summoner spells, skill order, perks, -, row tags
        val activity = Screens.startOnSharedBuild("[[[[1036,1],[1038,1]],[[3031,1]]],4,[4,14],[1,2,3],[8005],0,[1,2]]")
        val nav = Screens.navController(activity)
        assertTrue(Screens.waitUntil(15000) { nav.currentDestination?.id == R.id.buildInfographicFragment })
        val bc = nav.currentBackStackEntry!!.arguments!!.getParcelable<BuildConcentrate>("bc")!!
        assertEquals(4, bc.championId)
        assertEquals(listOf(1036, 1038), bc.itemBuildConcentrate[0].items)
        assertEquals(listOf(8005), bc.perks)
    }

    @Test
    fun aLinkWhoseCodeIsNoBuildLeavesTheScreen() {
        val code = Base64.encodeToString("no build".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val activity = Screens.startMain(Intent(Intent.ACTION_VIEW, Uri.parse("fenteria://build/$code"))).get()
        val nav = Screens.navController(activity)
        val start = nav.currentDestination!!.id
        Screens.waitUntil(1500) { false }
        assertEquals(start, nav.currentDestination!!.id)
    }

    @Test
    fun statValuesFollowTheDescriptionRules() {
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // a small value with a label is shown per 100 of the stat
        assertEquals("0.5 per 100 ability power",
            DescriptionFormatter.formatStatValues(context, 0, listOf(0.005), ' ', false, null, false))
        // one value a rank, all shown; with a rank chosen, only its value
        assertEquals("10 / 20 / 30 attack damage",
            DescriptionFormatter.formatStatValues(context, 2, listOf(10, 20, 30), ' ', false, null, false))
        val atRank3 = TaggedHolder(3, BuildCalculator(ItemDatabase()))
        assertEquals("30 attack damage",
            DescriptionFormatter.formatStatValues(context, 2, listOf(10, 20, 30), ' ', false, atRank3, false))
    }
}
