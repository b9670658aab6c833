package app.composition

import android.view.View
import androidx.navigation.fragment.findNavController
import app.main.NavBarController
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.summonerlookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector

// type selects which action is run against target
class ActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * The expected class of target depends on type. A mismatch only throws ClassCastException when
     * clicked, not when the listener is built. Type 2 (a chip field's clear) and the Patreon link
     * (any other type) wait in ActionClickListenerOtherCases.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                target as ImportGameFromSummonerFragment
                target.hideSuggestions()
            }
            1 -> {
                target as NavBarController
                target.drawerLayout.close(false)
            }
            3 -> {
                // Type 3 needs the clicked view's tag to hold a OneTrickMatchDetail. Its champion
                // and match ids choose the details screen.
                val detail = v.tag as OneTrickMatchDetail
                (target as DravoNiaFragment).findNavController()
                    .navigate(
                        MatchDetailsTabbedFragment.create(
                            null,
                            PlayerSelector.ChampionSelector(detail.championId),
                            detail.matchId
                        )
                    )
            }
        }
    }
}
