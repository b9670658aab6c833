/*
 * Checks the two gestures on a row of the champion list's advanced table. The test first stores
 * "show_advanced_list" and then starts the activity. It long-presses Olaf's row, waits for the
 * encyclopedia dialog and dismisses it. It then taps the same row and expects navigation to the
 * champion details.
 */
package com.dormetec.fenteria.champions

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Screens
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The champion list's advanced table: a row's tap opens the champion (ViewClickListener 7), a long press its encyclopedia page (BuildLongClickListener 1). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdvancedListRowsTest {
    @Before
    fun returningUserWhoChoseTheAdvancedList() {
        Screens.returningUser()
        // commit() writes synchronously, so the flag is stored before startMain creates the
        // activity that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("show_advanced_list", true).commit()
    }

    /**
     * Collects fragments depth-first, each parent before its children, so a dialog hosted by a
     * nested child fragment is also found.
     */
    private fun dialogs(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }

    @Test
    fun aRowOpensTheChampionAndALongPressItsEncyclopediaPage() {
        val activity = Screens.startMain().get() as FragmentActivity
        Screens.open(activity, "nav_champions")
        // The match is the name's TextView; the climb stops at the first ancestor that accepts
        // long clicks, which is the row itself. Call this only after Olaf is shown, or first()
        // throws.
        fun row(): View {
            var v: View = Screens.findAll(Screens.root(activity), { it.isShown && it is TextView && it.text.toString() == "Olaf" }).first()
            while (!v.isLongClickable) v = v.parent as View
            return v
        }
        assertTrue(Screens.waitUntil(15000) { "Olaf" in Screens.screenTexts(activity) })
        row().performLongClick()
        Screens.idle()
        assertTrue(Screens.waitUntil { dialogs(activity.supportFragmentManager).any { it is EncyclopediaDialogFragment && it.dialog?.isShowing == true } })
        (dialogs(activity.supportFragmentManager).first { it is EncyclopediaDialogFragment } as EncyclopediaDialogFragment).dismiss()
        Screens.idle()
        Screens.click(row())
        Screens.idle()
        assertEquals(R.id.championDetailsFragment, Screens.navController(activity).currentDestination!!.id)
    }
}
