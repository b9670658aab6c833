package app.ui3

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.d0
import app.composition.ChampionGridAdapter
import app.composition.ChampionSelectHandler
import app.composition.CompositionLayoutController
import fragments.FragmentShower
import app.util.UiHelpers
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.summonerlookup.SummonerInfoAdapter
import com.dormetec.fenteria.summonerlookup.match.OverviewFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerBuildsFragment
import com.hootsuite.nachos.NachoTextView
import java.io.Serializable

/**
 * The other kinds of ActionClickListener, split out so that kinds 0 and 2 (the item dialogs) can
 * compile: 1 the summoner spell page, 3 the player builds tab, 4 a champion skill, else the
 * composition's role sheet.
 */
class ActionClickListenerOtherCases(val id: Int, val action: Int, val target: Any?) {

    fun onClick(view: View) {
        when (action) {
            1 -> {
                SummonerInfoAdapter.openSummonerSpellPage(id, target as SummonerInfoAdapter?)
            }

            4 -> {
                (target as ChampionInfoHost).skillLibrary.onItemClick(id)
            }

            else -> championSheet(id, target)
        }
    }

    /**
     * id is a role index, not an item id. Nothing happens unless fragment.S() holds. clickHandler
     * must be set, and its first element must be a DrameDexFragment.
     */
    private fun championSheet(id: Int, target: Any?) {
        val holder = (target as ChampionGridAdapter).clickHandler!!
        val newRole = ChampionGridAdapter.roleForIndex(id)
        val fragment = holder.first as DrameDexFragment
        if (fragment.S()) {
            fragment.contentShown = true
            fragment.role = newRole
            val adapter = fragment.dataSource!!
            adapter.h()
            // The fragment must be hosted by MainActivity, or this cast fails.
            val activity = (fragment.w() as MainActivity)
            activity.showUpButton()
            val mainActivity = fragment.getMainActivity()
            if (mainActivity != null) {
                mainActivity.toolbar.o()
            }

            val controller = activity.searchController
            if (controller != null) {
                // The search chip view must be a NachoTextView for the hint to be set.
                val nacho = controller.chipView as NachoTextView
                nacho.setHint(R.string.search_champions)
                controller.setTextWatcher(fragment.callback, true)
            }

            val rvController = fragment.championRvController
            VisibilityHelper.show(rvController, true, 2)

            val championsAdapter = fragment.dataSource!!
            // The handler is installed last, after the role and views are switched, and it
            // captures newRole itself.
            championsAdapter.selectionListener =
                ChampionSelectHandler(fragment, holder.second as CompositionLayoutController?, newRole)
        }
    }
}
