/*
 * Handles a click on a saved favorite summoner in one of three ways chosen by caseIndex. 0 removes
 * the favorite inside the controller's coroutine scope. 1 searches for the entry's account id and
 * then clears the search query. Any other value copies the entry's last known summoner name into
 * the search view without submitting it.
 */
package com.dormetec.fenteria.summonerlookup

import android.view.View
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.favorites.SummonerFavoriteEntry
import kotlinx.coroutines.launch

class FavoriteEntryClickListener(private val controller: SummonerLookupController, private val entry: SummonerFavoriteEntry, private val caseIndex: Int) :
    View.OnClickListener {

    /**
     * The secondary constructor fixes caseIndex at 1, so every listener built this way starts a
     * search.
     */
    constructor(entry: SummonerFavoriteEntry, controller: SummonerLookupController) : this(controller, entry, 1)

    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                controller.coroutineScope.launch {
                    controller.removeFavorite(entry)
                }
            }
            1 -> {
                // Unknown or unparsable regions fall back to the controller's current region
                val region = try {
                    val parsed = Region.valueOf(entry.region)
                    if (parsed == Region.UNKNOWN) controller.currentRegion else parsed
                } catch (_: Exception) {
                    controller.currentRegion
                }
                controller.searchHandler?.searchPlayer(region, entry.accountId)
                controller.clearSearchQuery()
            }
            else -> {
                controller.binding?.searchView?.setQuery(entry.lastKnownSummonerName, false)
            }
        }
    }


}
