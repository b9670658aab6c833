/*
 * Dispatches on an integer kind to esports screen work, taking its arguments as Any and casting
 * them to the types each kind expects. itemBinder passes a row, its binding and its holder to the
 * static bind method of the kind's adapter. fragmentLoaded hands a loaded WebsiteAdapter to a
 * fragment or a view model. initializer runs a one-off setup step and returns a value. A kind
 * paired with objects of the wrong types throws ClassCastException at the cast, and a kind missing
 * from a when does nothing (initializer then returns Unit).
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.scrape.WebsiteAdapter
import android.support.v4.media.session.b_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import app.ui.binding.FragmentEsportsPlayerMatchHistoryBinding
import app.ui3.DensityUtils

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.G0_2
import androidx.recyclerview.widget.d0
import coil.b_2 as CoilB_2
import databinding.EsportsStreamGroupHeaderBinding
import databinding.LeagueFilterItemBinding
import databinding.EsportsStandingsItemBinding
import databinding.TeamItemBinding
import app.functions.ThreeArgFunction
import imageloading.ImageLoaderProvider
import request.ImageRequestBuilder

// Cases of the esports switchboards (lambda classes) that belong to other versions of the screens:
// the current screens do this work in their own lambdas, and nothing constructs these kinds. They
// were split out so that the switchboards build for the screens that do use them.
internal object EsportsOtherVersionCases {
    /** EsportsItemBinder kinds 0 to 2 (the filter, standings and streams rows). */
    fun itemBinder(adapter: d0, kind: Int, item: Any, binding: Any, holder: Any) {
        // With no else branch, a kind other than 0, 1 or 2 binds nothing, so the holder keeps
        // whatever its views showed before.
        when (kind) {
            0 -> {
                EsportsFilterDialogFragment.FilterLeaguesAdapter.bindItem(adapter as EsportsFilterDialogFragment.FilterLeaguesAdapter, item as EsportsFilterDialogFragment.LeagueItem, binding as LeagueFilterItemBinding, holder as G0_2)
            }
            1 -> {
                val item1 = item as EsportsLeagueStandingsFragment.Item.StandingItem
                EsportsLeagueStandingsFragment.StandingsAdapter.bindStandingItem(adapter as EsportsLeagueStandingsFragment.StandingsAdapter, item1, binding as EsportsStandingsItemBinding, holder as G0_2)
            }
            2 -> {
                val item1 = item as EsportsStreamsFragment.Item.TitleItem
                EsportsStreamsFragment.StreamDetailsAdapter.bindTitleItem(adapter as EsportsStreamsFragment.StreamDetailsAdapter, item1, binding as EsportsStreamGroupHeaderBinding, holder as G0_2)
            }
        }
    }

    /** FragmentLoadedListener kinds 0, 2 and 3. */
    fun fragmentLoaded(target: Any, index: Int, result: WebsiteAdapter) {
        // Each case returns right after delegating, and an index outside 0, 2 and 3 ignores the
        // loaded result.
        when (index) {
            0 -> {
                (target as EsportsFilterDialogFragment).onWebsiteAdapterLoaded(result)
                return
            }
            2 -> {
                (target as EsportsPlayerMatchHistoryViewModel).applyAdapterResult(result)
                return
            }
            3 -> {
                EsportsTabbedStandingsFragment.onLeaguesAdapterResult(target as EsportsTabbedStandingsFragment, result)
                return
            }
        }
    }

    /** EsportsFragmentInitializer kinds 0 to 2. */
    fun initializer(target: Any, kind: Int): Any? {
        // The when is the method's result: case 1 returns whatever getDatabaseDao gives, while
        // cases 0 and 2 and unknown kinds return Unit.
        return when (kind) {
            0 -> {
                val fragment = target as EsportsPlayerMatchHistoryFragment
                // Sets up the match history list only once the view binding exists.
                if (fragment.hasBinding()) {
                    val model = fragment.viewModel
                    val name = fragment.args.name
                    val tag = fragment.args.tag
                    // Loading starts before the observers below are registered. This order works
                    // because LiveData delivers its latest value to an observer once that observer
                    // becomes active.
                    model.loadPlayerMatchHistory(name, tag, false)
                    val adapter = EsportsPlayerMatchHistoryFragment.PlayerMatchHistoryAdapter(fragment.I0(), fragment.championLibrary, fragment.summonerLibrary, fragment.itemLibrary, fragment.H(), b_2.g(fragment))
                    // PREVENT_WHEN_EMPTY keeps the RecyclerView from restoring its saved scroll
                    // state until the adapter has items, so the saved position is kept while the
                    // history is still empty.
                    adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.setHasFixedSize(true)
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.setLayoutManager(LinearLayoutManager(1))
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.setAdapter(adapter)
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).recyclerView.i(ScheduleItemsSpaceItemDecoration(adapter, fragment.resources.getDimensionPixelSize(R.dimen.esports_matches_left_spacing), DensityUtils.dpToPx(1.0f).toInt()))
                    (fragment.requireBinding() as FragmentEsportsPlayerMatchHistoryBinding).swipeRefresh.setOnRefreshListener(EsportsCallbackAdapter(fragment, 1))
                    val vm = fragment.viewModel
                    // The observers are tied to viewLifecycleOwner, so they stop receiving updates
                    // and are removed when this view is destroyed.
                    vm.getPlayerMatchHistoryLiveData().observe(fragment.viewLifecycleOwner, PlayerMatchHistoryObserver(fragment, adapter))
                    val vm2 = fragment.viewModel
                    vm2.getPlayerInfoLiveData().observe(fragment.viewLifecycleOwner, EsportsPlayerObserver(fragment, 1))
                    val vm3 = fragment.viewModel
                    // The player-info observer targets the fragment, but the teams observer
                    // targets the same adapter the list shows, so team data goes to that adapter.
                    vm3.getTeamsLiveData().observe(fragment.viewLifecycleOwner, EsportsPlayerObserver(adapter, 0))
                }
                Unit
            }
            1 -> {
                // Here the target is the schedule manager rather than a fragment, and no binding
                // check applies.
                EsportsScheduleManager.getDatabaseDao(target as EsportsScheduleManager)
            }
            2 -> {
                val teamFragment = EsportsTeamFragment.Companion
                (target as EsportsTeamFragment).refreshTeam(false)
                Unit
            }
            else -> Unit
        }
    }
}
