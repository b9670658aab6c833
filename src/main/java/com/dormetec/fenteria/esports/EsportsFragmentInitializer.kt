package com.dormetec.fenteria.esports

import android.support.v4.media.session.b_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import app.ui.binding.FragmentEsportsPlayerMatchHistoryBinding
import app.ui3.DensityUtils
import app.functions.ZeroArgFunction

/**
 * Kind 0 sets up the match history screen, 1 returns the DAO, 2 refreshes the team, and any other
 * kind loads the teams. The side-effect kinds return Unit.
 */
class EsportsFragmentInitializer(private val target: Any, private val kind: Int) : ZeroArgFunction<Any?> {
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as EsportsPlayerMatchHistoryFragment
                // Sets up the match history list only once the view binding exists.
                if (fragment.hasBinding()) {
                    val model = fragment.viewModel
                    val name = fragment.args.name
                    val tag = fragment.args.tag
                    model.loadPlayerMatchHistory(name, tag, false)
                    // The adapter is built before the observers and decoration below, since they
                    // all use it.
                    val adapter = EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter(fragment.I0(), fragment.championLibrary, fragment.summonerLibrary, fragment.itemLibrary, fragment.H(), b_2.g(fragment))
                    // RecyclerView restores the saved scroll position only once the adapter has
                    // items, so the position is not lost while data loads.
                    adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.setHasFixedSize(true)
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.setLayoutManager(LinearLayoutManager(1))
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.setAdapter(adapter)
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.i(ScheduleItemsSpaceItemDecoration(adapter, fragment.resources.getDimensionPixelSize(R.dimen.esports_matches_left_spacing), DensityUtils.dpToPx(1.0f).toInt()))
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).swipeRefresh.setOnRefreshListener(EsportsCallbackAdapter(fragment, 1))
                    val vm = fragment.viewModel
                    // Observers are tied to viewLifecycleOwner, so they stop when the view is
                    // destroyed and are not stacked when the view is recreated.
                    vm.getPlayerMatchHistoryLiveData().observe(fragment.viewLifecycleOwner, PlayerMatchHistoryObserver(fragment, adapter))
                    val vm2 = fragment.viewModel
                    vm2.getPlayerInfoLiveData().observe(fragment.viewLifecycleOwner, EsportsPlayerObserver(fragment, 1))
                    val vm3 = fragment.viewModel
                    // Teams data goes to the adapter, not the fragment.
                    vm3.getTeamsLiveData().observe(fragment.viewLifecycleOwner, EsportsPlayerObserver(adapter, 0))
                }
                Unit
            }
            1 -> {
                EsportsScheduleManager.getDatabaseDao(target as EsportsScheduleManager)
            }
            2 -> {
                val teamFragment = EsportsTeamFragment.Companion
                (target as EsportsTeamFragment).refreshTeam(false)
                Unit
            }
            else -> {
                val companion = EsportsTeamsFragment.Companion
                (target as EsportsTeamsFragment).loadTeams()
                Unit
            }
        }
    }
}
