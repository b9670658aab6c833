package app.ui3

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.d0
import fragments.FragmentShower
import app.util.UiHelpers
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.championinfo.ChampionInfoHost
import com.dormetec.fenteria.summonerlookup.SummonerInfoAdapter
import com.dormetec.fenteria.summonerlookup.match.OverviewFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerBuildsFragment
import java.io.Serializable

/**
 * The other kinds of ActionClickListener, split out so that kinds 0 and 2 (the item dialogs), 3 (the
 * player builds tab) and the composition's role sheet (any other kind) can compile: 1 the summoner
 * spell page, 4 a champion skill.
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

        }
    }
}
