package app.fenteria.observers

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment

/**
 * A list's pull to refresh, chosen by kind: 0, the player's infographics list loads the player's
 * stats again, skipping the cached copy.
 */
class SwipeRefreshHandler(val target: Any, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            0 -> (target as PlayerInfographicsFragment).let { it.viewModel.fetchPlayerStats(it.args.puuid, true) }
        }
    }
}
