/*
 * Forwards a finished website adapter load to one of two static handlers chosen by kind. Kind 0,
 * set by the first secondary constructor, passes two object refs and the configuration view model
 * to onAdapterResult. Any other kind, such as the second constructor's kind 1, passes the summoner
 * adapter, lookup view model and disk cache to onSummonerLookupLoaded.
 */
package com.dormetec.fenteria.esports.player_infographics

import cache.DiskCache
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.summonerlookup.SummonerLookupViewModel
import com.dormetec.fenteria.summonerlookup.websiteadapter.SummonerInfoWebAdapter
import kotlin.jvm.internal.Ref

class WebsiteLoadedListener(
    val kind: Int,
    val owner: Any,
    private val state: Any,
    val model: Any
) : OnLoadedListener {

    /**
     * Arguments arrive as owner, model, state and are reordered to fit the primary constructor's
     * owner, state, model order.
     */
    constructor(owner: Ref.ObjectRef<Any?>, model: EsportsPlayerInfographicConfigurationViewModel, state: Ref.ObjectRef<Any?>) : this(
        0, owner, state, model)

    constructor(owner: SummonerInfoWebAdapter, state: SummonerLookupViewModel, model: DiskCache) : this(1, owner, state, model)

    override fun onLoaded(adapter: WebsiteAdapter) {
        if (kind == 0) EsportsPlayerInfographicConfigurationViewModel.onAdapterResult((owner as Ref.ObjectRef<Any?>), (model as EsportsPlayerInfographicConfigurationViewModel), state as Ref.ObjectRef<Any?>, adapter)
        else SummonerLookupViewModel.onSummonerLookupLoaded(owner as SummonerInfoWebAdapter, state as SummonerLookupViewModel, model as DiskCache, adapter)
    }
}
