/*
 * Implements one callback type that serves four roles, selected by branch, which the chosen
 * constructor sets. Branch 0 watches load progress and refreshes a tab fragment once, when the
 * watched index is reached. Branches 1 and 2, and any other value, forward the loaded
 * WebsiteAdapterLoader to one of EsportsMatchViewModel's history-loaded handlers, together with
 * the stored adapter, view model and index. target and owner are typed Any and cast back in apply2
 * according to branch, so each constructor's arguments must fit the branch it sets.
 */
package app.champion.ui

import app.champion2.LoadProgress
import app.functions.OneArgFunction
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabFragment
import com.dormetec.fenteria.esports.match.EsportsMatchViewModel
import com.dormetec.fenteria.esports.website_adapter.EsportsLpMatchHistoryAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsMatchHistoryAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsQqMatchHistoryAdapter
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import kotlin.jvm.internal.Ref

class MatchLoadCallback : OneArgFunction {
    val branch: Int

    val index: Int

    val target: Any

    val owner: Any

    /**
     * Branch 0: target is the flag recording whether the refresh already ran. owner is cast to
     * ChampionTabFragment here and used as Refreshable in apply2.
     */
    constructor(_index: Int, _target: Ref.BooleanRef, _owner: Refreshable) {
        branch = 0
        index = _index
        target = _target
        owner = _owner as ChampionTabFragment<*>
    }

    /**
     * The caller supplies the branch: 1 leads to onEsportsMatchHistoryLoaded, and any value other
     * than 0, 1 or 2 leads to onLpMatchHistoryLoaded.
     */
    constructor(_adapter: MoshiObjectWebsiteAdapter<*>, viewModel: EsportsMatchViewModel, _index: Int, _branch: Int) {
        branch = _branch
        index = _index
        target = _adapter
        owner = viewModel
    }

    constructor(adapter: EsportsQqMatchHistoryAdapter, _index: Int, viewModel: EsportsMatchViewModel) {
        branch = 2
        index = _index
        target = adapter
        owner = viewModel
    }

    override fun apply2(loadProgress: Any): Any {
        when (branch) {
            0 -> {
                val p = loadProgress as LoadProgress
                val i = p.index
                // Refresh once when the watched page is reached or is about to be reached
                if (i == index || i + 1 == index && p.progress > 0.0f) {
                    with(target as Ref.BooleanRef) {
                        // The shared BooleanRef makes the refresh happen once. Later matching
                        // progress finds it true and does nothing.
                        if (!element) {
                            element = true
                            (owner as Refreshable).refresh()
                        }
                    }
                }
            }
            1 -> {
                EsportsMatchViewModel.onEsportsMatchHistoryLoaded(
                    target as EsportsMatchHistoryAdapter,
                    owner as EsportsMatchViewModel,
                    index,
                    loadProgress as WebsiteAdapterLoader
                )
            }
            2 -> {
                EsportsMatchViewModel.onQqMatchHistoryLoaded(
                    target as EsportsQqMatchHistoryAdapter,
                    index,
                    owner as EsportsMatchViewModel,
                    loadProgress as WebsiteAdapterLoader
                )
            }
            else -> {
                EsportsMatchViewModel.onLpMatchHistoryLoaded(
                    target as EsportsLpMatchHistoryAdapter,
                    owner as EsportsMatchViewModel,
                    index,
                    loadProgress as WebsiteAdapterLoader
                )
            }
        }
        // Always returns Unit; the callback is used only for its side effects.
        return Unit
    }
}
