package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.CacheHitRate as CacheHitRateStats
import com.google.gson.reflect.TypeToken

/**
 * The TypeToken subclass gives Gson the target type CacheHitRateStats at run time.
 */
class ApiCacheHitRateWebsiteAdapter: GsonObjectWebsiteAdapter<CacheHitRateStats>(CacheHitRateStats(0,0), false) {
    override val type = object : TypeToken<CacheHitRateStats>() {}.type
}
