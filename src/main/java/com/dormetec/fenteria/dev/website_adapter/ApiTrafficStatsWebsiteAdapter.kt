package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.TrafficStats
import com.google.gson.reflect.TypeToken

/**
 * The TypeToken subclass gives Gson the TrafficStats target type.
 */
class ApiTrafficStatsWebsiteAdapter: GsonObjectWebsiteAdapter<TrafficStats>(TrafficStats(), false) {
    override val type = object : TypeToken<TrafficStats>() {}.type
}
