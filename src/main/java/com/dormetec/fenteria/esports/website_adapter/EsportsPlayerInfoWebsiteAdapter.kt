package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.dormetec.fenteria.scrape.MoshiObjectWebsiteAdapter
import java.lang.reflect.Type

/**
 * The esports player-info response (ApiClient.playerInfoUrl and playerInfoByNameUrlFormat), read
 * as one EsportsPlayerInfo.
 */
class EsportsPlayerInfoWebsiteAdapter : MoshiObjectWebsiteAdapter<EsportsPlayerInfo>(EsportsPlayerInfo(null), false) {
    override val objectType: Type
        get() = EsportsPlayerInfo::class.java
}
