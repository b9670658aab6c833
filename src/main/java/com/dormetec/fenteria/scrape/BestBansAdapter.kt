/*
 * Gson-based adapter for a list of BanList, starting empty; the TypeToken keeps the generic
 * element type.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.scrape.obj.BanList
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class BestBansAdapter : GsonObjectWebsiteAdapter<List<BanList>>(ArrayList(), true) {

    override val type: Type = object : TypeToken<List<BanList>>() {}.type
}
