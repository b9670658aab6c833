package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.TrafficStats as ApiTrafficStats
import com.google.gson.reflect.TypeToken

/**
 * The TypeToken subclass gives Gson the ApiTrafficStats target type.
 */
class ApiTrafficStatsWebsiteAdapter: GsonObjectWebsiteAdapter<ApiTrafficStats>(ApiTrafficStats(), false) {
    override val type = object : TypeToken<ApiTrafficStats>() {}.type
}
