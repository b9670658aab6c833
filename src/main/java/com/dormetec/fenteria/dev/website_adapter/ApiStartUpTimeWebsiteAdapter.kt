package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.StartUpTime
import com.google.gson.reflect.TypeToken

/**
 * The TypeToken subclass gives Gson the target type StartUpTime at run time.
 */
class ApiStartUpTimeWebsiteAdapter: GsonObjectWebsiteAdapter<StartUpTime>(StartUpTime(0), false) {
    override val type = object : TypeToken<StartUpTime>() {}.type
}
