package app.fenteria.observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2 as Result
import app.ui3.ValueResult

import com.dormetec.fenteria.player.infographics.PlayerInfographicsFragment
import com.dormetec.fenteria.player.infographics.PlayerStatsSummaryAdapter

/**
 * Observes [Result] updates for one of several screens. [observerType] picks the screen,
 * [fragment] is that screen's fragment and [adapter] the extra object its handler needs.
 */
class ViewStateObserver(
    val fragment: Fragment,
    val adapter: Any?,
    val observerType: Int
) : Observer<Any> {

    companion object {
        const val PLAYER_SUMMARY = 0
        const val RESTORE_DATA = 1
        const val ARAM_BUILDS = 2
        // 3 and 4 (the champion page's counters tab and guide reader) are app.champion.ui.TabStateObserver.
        const val ENCYCLOPEDIA = 5
        const val MATCHUP_ITEMS = 6
        const val DIALOG_ITEMS = 7
    }

    /**
     * Each branch casts v, fragment and adapter to the types its screen expects. A wrong pairing
     * of observerType, fragment and adapter throws ClassCastException only when a state of that
     * kind arrives. EmptyResult never changes anything.
     */
    override fun onChanged(v: Any) {
        when (observerType) {
            PLAYER_SUMMARY -> {
                val state = v as Result
                val fragment = fragment as PlayerInfographicsFragment
                when (state) {
                    is ErrorState -> {
                        // On error the message is shown and loading is hidden. The refresh
                        // indicator is cleared only on value.
                        fragment.binding.loadingView.showError(state.error)
                        fragment.hideLoading()
                    }
                    is LoadingState -> {
                        fragment.binding.loadingView.showLoading()
                    }
                    is EmptyResult -> {}
                    is ValueResult -> {
                        // The new summary is assigned before rebuildItems so that the rebuild
                        // reads it.
                        fragment.binding.loadingView.applyAnimationQuality()
                        fragment.binding.swipeRefresh.setRefreshing(false)
                        val result = state.value as ChampionMasteryList
                        val adapter = adapter as PlayerStatsSummaryAdapter
                        adapter.summary = result
                        adapter.rebuildItems()
                    }
                }
            }
        }
    }
}
