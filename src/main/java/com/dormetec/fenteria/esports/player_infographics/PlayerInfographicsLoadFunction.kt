package com.dormetec.fenteria.esports.player_infographics

import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import kotlin.jvm.internal.Ref

/**
 * The argument must be the WebsiteAdapterLoader. It is passed on together with the four shared
 * refs, and Unit is returned.
 */
class PlayerInfographicsLoadFunction(val viewModel: EsportsPlayerInfographicsViewModel, loader: WebsiteAdapterLoader, val statsRef: Ref.ObjectRef<Any?>, val infoRef: Ref.ObjectRef<Any?>, val tenureRef: Ref.ObjectRef<Any?>, val errorRef: Ref.ObjectRef<Any?>) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        EsportsPlayerInfographicsViewModel.onPlayerStatsLoaded(viewModel, value as WebsiteAdapterLoader, statsRef, infoRef, tenureRef, errorRef)
        return Unit
    }
}
