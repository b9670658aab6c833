package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.CacheHitRate
import com.google.gson.reflect.TypeToken

/**
 * The TypeToken subclass gives Gson the target type CacheHitRate at run time.
 */
class ApiCacheHitRateWebsiteAdapter: GsonObjectWebsiteAdapter<CacheHitRate>(CacheHitRate(0,0), false) {
    override val type = object : TypeToken<CacheHitRate>() {}.type
}
