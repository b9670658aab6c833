package app.encyclopedia

import app.champions.ChampionInfo2
import com.dormetec.fenteria.encyclopedia.ChampionLoreFragment
import com.dormetec.fenteria.encyclopedia.universe.ChampionDto
import com.dormetec.fenteria.encyclopedia.website_adapter.ChampionDtoWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter

    /**
     * What target and extra hold depends on kind. Kind 0 feeds a lore fragment; kind 1 (composition
     * data) and the scope counter are WebsiteLoadListenerOtherCases.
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
                                    fragment.postToUiThread(Runnable { fragment.showLore(data, this.extra as ChampionInfo2) })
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
                // Kind 1 (the composition's data) and the scope counter stand in
                // WebsiteLoadListenerOtherCases.kt until the composition is built.
            }
        }
    }
