/*
 * Drives the encyclopedia's champion page for Annie through MainActivity under Robolectric, with
 * native graphics and a fixed phone-sized screen, and asserts on the texts the screen shows. Most
 * tests reach the page through championPage(), which opens the encyclopedia, taps Annie and waits
 * for her title. page() then digs the ChampionInfoFragment out of nested fragment managers so a
 * test can scroll its RecyclerView to the skills using findSkillIndex(). Because RecyclerView
 * binds rows only near the viewport, each scroll is followed by Screens.idle() before texts are
 * read. The last test shows the same page inside ChampionWithBuildDialogFragment, with a build.
 */
package com.dormetec.fenteria.encyclopedia

import android.os.Bundle
import fragments.FragmentShower
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionWithBuildDialogFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import android.view.MotionEvent
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/** The encyclopedia's champion page, reached by tapping a champion in the encyclopedia list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ChampionPageTest {
    @Before
    fun setUp() {
        // Every test starts from the same returning-user state.
        Screens.returningUser()
    }

    private fun texts(activity: MainActivity) = Screens.screenTexts(activity)

    private fun championPage(): MainActivity {
        val activity = Screens.startMain().get() as MainActivity
        Screens.open(activity, "nav_encyclopedia")
        assertTrue(Screens.waitUntil { texts(activity).contains("Annie") })
        Screens.clickText(activity, "Annie")
        assertTrue(Screens.waitUntil { texts(activity).contains("the Dark Child") })
        return activity
    }

    /**
     * Searches two levels of child fragment managers below each top-level fragment, because the
     * page sits nested inside host fragments; first() throws if no ChampionInfoFragment is found
     * at those depths.
     */
    private fun page(activity: MainActivity) = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments + it.childFragmentManager.fragments.flatMap { c -> c.childFragmentManager.fragments } }
        .filterIsInstance<ChampionInfoFragment>().first()

    @Test
    fun thePageShowsLoreStatsRatingsAndSkills() {
        val activity = championPage()
        // Base and level-18 values: 560 hp + 17 x 96; attack speed 0.65 + 17 x 0.02.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("MAGE", "Annie is a champion of the League.", "560 – 2192", "0.65 – 0.99", "Ratings")))
        val fragment = page(activity)
        val list = fragment.requireBinding().recyclerView
        (list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(fragment.adapter!!.findSkillIndex(), 0)
        // Lets the scroll and the resulting row binding run on the main looper before texts are
        // collected.
        Screens.idle()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Annie Passive", "Annie Q", "Video")))
        // the passive's and the spell's rows show their icons
        for (name in listOf("Annie Passive", "Annie Q")) {
            // The icon is looked up from the name's parent, so the name TextView and
            // R.id.imageView must be siblings in the row layout.
            val row = Screens.findAll(list, { it is TextView && it.text.toString() == name }).first().parent as android.view.View
            assertTrue(name, row.findViewById<android.widget.ImageView>(com.dormetec.fenteria.R.id.imageView).drawable != null)
        }
        // Scrolling to the last row binds the rows past the first screen, where the ultimate and
        // its cooldown appear.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.idle()
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Annie R", "Cooldown: 10/9/8/7/6s")))
    }

    @Test
    fun theLoreButtonOpensTheBiography() {
        StandInServer.ensureStarted().failWith(0)
        val activity = championPage()
        Screens.clickText(activity, "Lore")
        assertTrue(Screens.waitUntil { texts(activity).any { it.startsWith("Dangerous, yet disarmingly precocious, Annie") } })
    }

    @Test
    fun aSkillValueOpensItsTooltipWithAValuePerRank() {
        val activity = championPage()
        val fragment = page(activity)
        (fragment.requireBinding().recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(fragment.adapter!!.findSkillIndex(), 0)
        Screens.idle()
        // Q's description shows its damage; a finger tap on that value opens its tooltip, a value per rank
        val desc = Screens.findAll(Screens.root(activity), { it is TextView && it.isShown && it.text.contains("Annie uses ability Q, dealing 80") }).first() as TextView
        val text = desc.text as android.text.Spanned
        // Takes the first SkillSpan and moves one character past its start, so the offset lies
        // inside the span and not on its boundary.
        val offset = text.getSpanStart(text.getSpans(0, text.length, app.itemdesc.SkillSpan::class.java).first()) + 1
        val line = desc.layout.getLineForOffset(offset)
        val x = desc.totalPaddingLeft + desc.layout.getPrimaryHorizontal(offset)
        // x is the offset's horizontal position plus the left padding, and y is the middle of its
        // line plus the top padding, both in the TextView's own coordinates, as dispatchTouchEvent
        // on the view expects.
        val y = desc.totalPaddingTop + (desc.layout.getLineTop(line) + desc.layout.getLineBottom(line)) / 2f
        // A down and an up at the same point make the tap, so press and release land on the same
        // span.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) desc.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // 1 and 5 are the first and last rank numbers in the tooltip's table, so the table is open
        // once both appear.
        assertTrue(Screens.waitUntil { texts(activity).containsAll(listOf("Level", "Value", "1", "5")) })
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("totaldamage") })
        // each rank's row shows that rank's value alone
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("80", "115", "150", "185", "220")))
    }

    @Test
    fun aBuildOpensTheChampionWithItsItems() {
        val activity = Screens.startMain().get() as MainActivity
        val dialog = ChampionWithBuildDialogFragment()
        dialog.arguments = Bundle().apply {
            putInt("arg_id", 1)
            // The build uses champion 1, the same id as arg_id, and two items whose attack damage
            // gives the +50 checked below.
            putParcelable("arg_bc", BuildConcentrate(championId = 1, finalItems = listOf(1036, 1038)))
        }
        FragmentShower.showDialog(dialog, activity.supportFragmentManager)
        assertTrue(Screens.waitUntil { texts(activity).contains("the Dark Child") })
        // 55 base attack damage and 50 from the two swords.
        assertTrue(texts(activity).toString(), texts(activity).any { it.contains("+50") })
        // With a build, each skill has a calculation row; opening one shows the skill for the build.
        val list = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.dormetec.fenteria.R.id.recycler_view)
        // Rows counted from findSkillIndex(): +3 holds the Calculation button and +4 is where
        // Reset shows once it is clicked.
        list.scrollToPosition(dialog.host!!.findSkillIndex() + 3)
        Screens.idle()
        Screens.clickText(activity, "Calculation")
        Screens.idle()
        list.scrollToPosition(dialog.host!!.findSkillIndex() + 4)
        Screens.idle()
        assertTrue(texts(activity).toString(), texts(activity).contains("Reset"))
    }
}
