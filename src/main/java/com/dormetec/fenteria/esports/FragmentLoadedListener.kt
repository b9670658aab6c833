/*
 * Routes a finished WebsiteAdapter load to a screen by index: 1 passes it straight to the league
 * standings fragment, and any other index treats the target as the teams fragment and posts an
 * EsportsUpdateAction to its UI thread.
 */
package com.dormetec.fenteria.esports

import com.dormetec.fenteria.esports.website_adapter.EsportsTeamsWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter

class FragmentLoadedListener(val target: Any, val index: Int) : OnLoadedListener {

    override fun onLoaded(result: WebsiteAdapter) {
        when (this.index) {
            // kind 0 (the filter dialog), 2 (the match history view model) and 3 (tabbed standings)
            // are other versions of those screens: EsportsOtherVersionCases.fragmentLoaded
            1 -> {
                (this.target as EsportsLeagueStandingsFragment).handleAdapterResult(result)
                return
            }
            else -> {
                val fragment = this.target as EsportsTeamsFragment
                // A fragment with no view gets nothing posted.
                if (fragment.view == null) {
                    return
                }
                // With error -1, only an EsportsTeamsWebsiteAdapter posts its data, tagged 4, and
                // other adapter types are dropped; any other error posts the whole adapter, tagged
                // 5.
                if (result.error == -1) {
                    if (result is EsportsTeamsWebsiteAdapter) {
                        val adapterResult = result
                        fragment.postToUiThread(EsportsUpdateAction(fragment, adapterResult.data, 4))
                        return
                    }
                    return
                }
                fragment.postToUiThread(EsportsUpdateAction(fragment, result, 5))
                return
            }
        }
    }
}
