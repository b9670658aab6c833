/*
 * Receives each finished website adapter and routes its result into shared holders. On success, a
 * stats or info adapter writes its data into its own holder; on failure, it writes a
 * WebsiteAdapterException into the one shared error holder. An error value of -1 means success,
 * and adapters of any other type are ignored.
 */
package com.dormetec.fenteria.esports.player

import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerInfoWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerStatsWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import kotlin.jvm.internal.Ref

class EsportsPlayerLoadedListener(
    val statsResult: Ref.ObjectRef<List<TournamentPlayerStats>>,
    val errorResult: Ref.ObjectRef<Throwable>,
    val infoResult: Ref.ObjectRef<EsportsPlayerInfo>,
) : OnLoadedListener {
    override fun onLoaded(adapter: WebsiteAdapter) {
        when (adapter) {
            is EsportsPlayerStatsWebsiteAdapter -> {
                if (adapter.error == -1) {
                    statsResult.element = adapter.data
                } else {
                    // Stats and info failures write to the same holder, so whichever adapter
                    // reports last overwrites the earlier error.
                    errorResult.element = WebsiteAdapterException(adapter.error);
                }
            }
            is EsportsPlayerInfoWebsiteAdapter -> {
                if (adapter.error == -1) {
                    infoResult.element = adapter.data
                } else {
                    errorResult.element = WebsiteAdapterException(adapter.error);
                }
            }
        }
    }
}
