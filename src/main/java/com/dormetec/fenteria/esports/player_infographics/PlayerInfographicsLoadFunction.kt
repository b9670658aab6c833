/*
 * Forwards a finished loader to the view model's onPlayerStatsLoaded, together with the four
 * shared references for error, info, stats and tenure. The view model is then the one that reads
 * those references and publishes the result.
 */
package com.dormetec.fenteria.esports.player_infographics

import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.esports.website_adapter.DtoPlayerTenureData
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import kotlin.jvm.internal.Ref

class PlayerInfographicsLoadFunction(val viewModel: EsportsPlayerInfographicsViewModel, loader: WebsiteAdapterLoader, val statsRef: Ref.ObjectRef<List<TournamentPlayerStats>?>, val infoRef: Ref.ObjectRef<EsportsPlayerInfo?>, val errorRef: Ref.ObjectRef<Throwable?>, val tenureRef: Ref.ObjectRef<List<DtoPlayerTenureData>?>) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        // The argument is cast to WebsiteAdapterLoader, so any other value throws
        // ClassCastException before the view model is reached.
        viewModel.onPlayerStatsLoaded(value as WebsiteAdapterLoader, errorRef, infoRef, statsRef, tenureRef)
        return Unit
    }
}
