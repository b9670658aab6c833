/*
 * Routes each finished adapter into one of three shared result references, chosen by the adapter's
 * concrete type. All three adapter types write failures into the same errorRef, so if more than
 * one adapter fails, the last one to report wins. An adapter of any other type is ignored and
 * leaves every reference unchanged.
 */
package com.dormetec.fenteria.esports.player_infographics

import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.esports.objs.TournamentPlayerStats
import com.dormetec.fenteria.esports.website_adapter.DtoPlayerTenureData
import com.dormetec.fenteria.esports.website_adapter.DtoPlayerTenureResult
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerInfoWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerStatsWebsiteAdapter
import com.dormetec.fenteria.esports.website_adapter.EsportsPlayerTenureDataWebsiteAdapter
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterException
import kotlin.jvm.internal.Ref

class PlayerInfographicsLoadListener(val errorRef: Ref.ObjectRef<Throwable?>, val statsResult: Ref.ObjectRef<List<TournamentPlayerStats>?>, val infoResult: Ref.ObjectRef<EsportsPlayerInfo?>, val tenureResult: Ref.ObjectRef<List<DtoPlayerTenureData>?>) : OnLoadedListener {

    override fun onLoaded(adapter: WebsiteAdapter) {
        if (adapter is EsportsPlayerStatsWebsiteAdapter) {
            // An error code of -1 takes the success path. Any other code is wrapped in a
            // WebsiteAdapterException and leaves statsResult as it was.
            if (adapter.getError() == -1) {
                statsResult.element = adapter.getData()
            } else {
                errorRef.element = WebsiteAdapterException(adapter.getError())
            }
        } else if (adapter is EsportsPlayerInfoWebsiteAdapter) {
            if (adapter.getError() == -1) {
                infoResult.element = adapter.getData()
            } else {
                errorRef.element = WebsiteAdapterException(adapter.getError())
            }
        } else if (adapter is EsportsPlayerTenureDataWebsiteAdapter) {
            if (adapter.getError() == -1) {
                // Only the tenureData list is kept, not the wrapping result. If getData returns
                // anything other than DtoPlayerTenureResult, the cast throws inside the listener.
                tenureResult.element = (adapter.getData() as DtoPlayerTenureResult).tenureData
            } else {
                errorRef.element = WebsiteAdapterException(adapter.getError())
            }
        }
    }
}
