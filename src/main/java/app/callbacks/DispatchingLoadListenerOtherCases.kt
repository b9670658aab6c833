/*
 * Holds branches, keyed by integer, that react to a finished load: each casts its target to a
 * screen, view model or thread and passes the loaded adapter on. Action 0 posts a controller to
 * the masteries fragment's root view only while a binding exists. Action 3 posts a runnable only
 * when the adapter's error is -1. Actions 4 and 5 hand the adapter straight to the view model or
 * thread.
 */
package app.callbacks

import app.fetch.DispatchTask
import app.aram.adapter.AramDataListAdapter
import app.aram.ItemChampionsViewModel
import app.champion.ChampionSkinImages
import app.encyclopedia.ChampionItemHolder
import app.encyclopedia.ChampionItemStat
import app.encyclopedia.ChampionPerkHolder
import app.encyclopedia.ChampionPerkStat
import parsers.PlayerStatsAdapter
import app.fenteria.observers.ChampionMasteryList
import app.fenteria.observers.PlayerStatsSummary
import app.ui.binding.FragmentBinding
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemResult
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForItemWebsiteAdapter
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkResult
import com.dormetec.fenteria.encyclopedia.website_adapter.GetChampionsForPerkWebsiteAdapter
import com.dormetec.fenteria.player.PlayerStatsDataDto
import com.dormetec.fenteria.player.PlayerStatsForQueueEntry
import com.dormetec.fenteria.player.championMasteries.ChampionMasteriesFragment
import com.dormetec.fenteria.player.infographics.PlayerInfographicsViewModel
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import com.dormetec.fenteria.summonerlookup.LeaguePositionViewModel
import com.dormetec.fenteria.summonerlookup.async.GetMoreSummonerInfoThread

// The cases of DispatchingLoadListener that cannot compile yet, split out unchanged: they name
// classes or members that are in no file or not built (the masteries list's ChampionListController,
// ChampionsFragmentRunnable, LeaguePositionViewModel.onLeagueListLoaded, GetMoreSummonerInfoThread).
            0 -> {
                val fragment = target as ChampionMasteriesFragment
                // hasBinding guards the requireBinding call. Posting to the root view runs the
                // controller later on that view's thread, not inside this callback.
                if (fragment.hasBinding()) {
                    val binding = fragment.requireBinding() as FragmentBinding
                    binding.rootView.post(ChampionListController(fragment, 0, adapter))
                }
            }
// ---
            3 -> {
                // Any error value other than -1, including 0, drops the result without posting
                // anything.
                if (adapter.error == -1) {
                    // This bare cast smart-casts target, so the next line calls the fragment's
                    // postToUiThread directly.
                    target as ChampionsFragment
                    target.postToUiThread(ChampionsFragmentRunnable(target, 26))
                }
            }
// ---
            // The adapter is forwarded whatever its error, so the receiver checks it.
            4 -> {
                (target as LeaguePositionViewModel).onLeagueListLoaded(adapter)
            }
// ---
            5 -> {
                (target as GetMoreSummonerInfoThread).deliverLeagueInfo(adapter)
            }
