package app.encyclopedia

import app.champion.ChampionActionTask
import app.champions.ChampionInfo2
import com.dormetec.fenteria.encyclopedia.ChampionLoreFragment
import com.dormetec.fenteria.encyclopedia.universe.ChampionDto
import com.dormetec.fenteria.encyclopedia.website_adapter.ChampionDtoWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import app.scrape.cgg.ServerCggAdapter
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.lol_composition.DrameDexViewModel
import com.dormetec.fenteria.scrape.WebsiteAdapterException

    /**
     * What target and extra hold depends on kind. Kind 0 feeds a lore fragment, kind 1 collects
     * composition data; the scope counter is WebsiteLoadListenerOtherCases.
     */
    class WebsiteLoadListener(val target: Any?, val kind: Int, val extra: Any?) : OnLoadedListener {

        override fun onLoaded(adapter: WebsiteAdapter) {
            when (this.kind) {
                0 -> {
                    val fragment = this.target as ChampionLoreFragment
                    // Nothing is posted when the fragment is no longer added, and adapters of any
                    // other type are ignored.
                    if (fragment.isAdded) {

                        if (adapter is ChampionDtoWebsiteAdapter) {
                            if (adapter.error == -1) {
                                val data = adapter.data as ChampionDto
                                // A successful load with no champion posts nothing.
                                if (data.champion != null) {
                                    val task = ChampionActionTask(fragment, data, this.extra as ChampionInfo2)
                                    fragment.postToUiThread(task)
                                }
                            } else {
                                // A failure is shown on the page's loading view with the
                                // adapter's error code.
                                fragment.postToUiThread(Runnable { fragment.requireBinding().loadingView.setStatus(adapter.error) })
                            }
                        }
                    }
                    return
                }
                1 -> {
                    val dto = adapter as ServerCggAdapter
                    val error = dto.error
                    val viewModel = this.target as DrameDexViewModel
                    val results = this.extra as ArrayList<CggData>

                    // An error code of -1 means the load succeeded
                    if (error == -1) {

                        val info = dto.data
                        // Data for a champion that the library does not know is dropped without an
                        // error.
                        if (viewModel.championLibrary.getChampion(info.championId) != null) {

                            results.add(info)
                        }
                    } else if (dto.error != WebsiteAdapter.PAGE_NOT_FOUND) {
                        // Reached for every error except PAGE_NOT_FOUND, which is dropped without being
                        // reported.
                        val ctx = viewModel.resultFlow
                        val e = WebsiteAdapterException(dto.error)
                        ctx.postError(e)
                    }
                    results.size

                    return
                }
                // The scope counter stands in WebsiteLoadListenerOtherCases.kt.
            }
        }
    }
