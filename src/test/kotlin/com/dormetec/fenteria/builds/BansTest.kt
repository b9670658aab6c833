package com.dormetec.fenteria.builds

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** Champion bans: the recommended page lists each tier's bans, the popularity page the most banned champions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BansTest {
    @Before
    fun returningUser() {
        Screens.returningUser()
        StandInServer.ensureStarted().failWith(0)
    }

    @Test
    fun recommendedAndPopularBansShowTheirChampions() {
        val activity = Screens.startMainReady()
        // the drawer's "Strategic bans" opens the tabbed bans screen
        Screens.drawerItem(activity, "Strategic bans")
        assertEquals(R.id.nav_strategic_bans, Screens.navController(activity).currentDestination!!.id)
        // the recommended page: the gold tier's bans, then the diamond tier's
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { Screens.screenTexts(activity).contains("Twisted Fate") })
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).containsAll(listOf("Recommended", "By popularity", "Annie", "Galio")))
        // a ban's tap opens its champion's page in the encyclopedia dialog
        fun dialogs(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }
        fun championDialog() = dialogs((activity as FragmentActivity).supportFragmentManager).firstOrNull { it is EncyclopediaDialogFragment && it.dialog?.isShowing == true } as EncyclopediaDialogFragment?
        Screens.clickText(activity, "Twisted Fate")
        assertTrue(Screens.waitUntil { championDialog() != null })
        championDialog()!!.dismissNow()
        // the popularity page: each champion's ban and win rate (the stats are fractions: 0.12 is 12%)
        Screens.clickText(activity, "By popularity")
        assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { Screens.screenTexts(activity).containsAll(listOf("12%", "53.1%")) })
        // so does a row's tap here
        Screens.clickText(activity, "53.1%")
        assertTrue(Screens.waitUntil { championDialog() != null })
    }

    @Test
    fun aFailedFetchShowsTheErrorInsteadOfBans() {
        val server = StandInServer.ensureStarted()
        server.failWith(500)
        try {
            val activity = Screens.startMainReady()
            Screens.open(activity, R.id.nav_strategic_bans)
            // the recommended page reports the failed download with a retry, and lists no champion
            assertTrue(Screens.screenTexts(activity).toString(), Screens.waitUntil(10000) { Screens.screenTexts(activity).contains("Something went wrong.") })
            assertTrue(Screens.screenTexts(activity).toString(), "Annie" !in Screens.screenTexts(activity))
        } finally {
            server.failWith(0)
        }
    }
}
