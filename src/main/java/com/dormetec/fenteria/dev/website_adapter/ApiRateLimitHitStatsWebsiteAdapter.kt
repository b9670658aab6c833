/*
 * Gson reads a JSON object whose string keys map to lists of LimitHitEvent. The anonymous
 * TypeToken subclass keeps both nested generic arguments available to Gson at run time.
 */
package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.LimitHitEvent
import com.google.gson.reflect.TypeToken
import java.util.HashMap

class ApiRateLimitHitStatsWebsiteAdapter: GsonObjectWebsiteAdapter<Map<String, List<LimitHitEvent>>>(HashMap(), false) {
    override val type = object : TypeToken<Map<String, List<LimitHitEvent>>>() {}.type
}
