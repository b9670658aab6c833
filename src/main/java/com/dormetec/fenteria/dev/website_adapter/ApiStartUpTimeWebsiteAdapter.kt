package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.StartUpTime as StartUpTimeStats
import com.google.gson.reflect.TypeToken

/**
 * The TypeToken subclass gives Gson the target type StartUpTimeStats at run time.
 */
class ApiStartUpTimeWebsiteAdapter: GsonObjectWebsiteAdapter<StartUpTimeStats>(StartUpTimeStats(0), false) {
    override val type = object : TypeToken<StartUpTimeStats>() {}.type
}
