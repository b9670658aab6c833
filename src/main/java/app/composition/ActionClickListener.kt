package app.composition

import android.content.Intent
import android.net.Uri
import android.view.View
import app.input.ChipInputHolder
import app.main.NavBarController
import app.support.ActivityStarter
import com.dormetec.fenteria.lol_composition.ImportGameFromSummonerFragment
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.patreon.PatreonFragment
import com.dormetec.fenteria.summonerlookup.match.MatchDetailsTabbedFragment
import com.dormetec.fenteria.summonerlookup.match.PlayerSelector
import com.hootsuite.nachos.NachoTextView

// type selects which action is run against target
class ActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    /**
     * The expected class of target depends on type. A mismatch only throws ClassCastException when
     * clicked, not when the listener is built.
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
            2 -> {
                ((target as ChipInputHolder).input as NachoTextView).setText("")
            }
            3 -> {
                // Type 3 needs the clicked view's tag to hold a OneTrickMatchDetail. Its champion
                // and match ids choose the details screen.
                val detail = v.tag as OneTrickMatchDetail
                android.support.v4.media.session.b_2.g(target as DravoNiaFragment)
                    .navigate(
                        MatchDetailsTabbedFragment.createNavDirections(
                            null,
                            PlayerSelector.ChampionSelector(detail.championId),
                            detail.matchId
                        )
                    )
            }
            else -> {
                // Every type other than 0 to 3 lands here. It opens the fixed URL with ACTION_VIEW
                // and expects target to be a PatreonFragment.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://www.patreon.com/exampleauthor")
                val fragment = target as PatreonFragment
                ActivityStarter.start(fragment.I0(), fragment.H(), intent)
            }
        }
    }
}
