/*
 * Gson reads a JSON object whose string keys map to ApiMethodStats values. The anonymous TypeToken
 * keeps the generic Map type that erasure would otherwise lose.
 */
package com.dormetec.fenteria.dev.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.dev.ApiMethodStats
import com.google.gson.reflect.TypeToken
import java.util.HashMap

class ApiMethodsStatsWebsiteAdapter: GsonObjectWebsiteAdapter<Map<String, ApiMethodStats>>(HashMap(), false) {
    override val type = object: TypeToken<Map<String, ApiMethodStats>>() {}.type
}
