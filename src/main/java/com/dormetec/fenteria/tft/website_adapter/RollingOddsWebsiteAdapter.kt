/*
 * Specializes the Gson adapter base for RollingOddsObj, passing an empty instance and supplying
 * the generic type through TypeToken.
 */
package com.dormetec.fenteria.tft.website_adapter

import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class RollingOddsWebsiteAdapter : GsonObjectWebsiteAdapter<RollingOddsObj>(RollingOddsObj(emptyList(), emptyList()), true) {

    override val type: Type = object : TypeToken<RollingOddsObj>() {}.type
}
