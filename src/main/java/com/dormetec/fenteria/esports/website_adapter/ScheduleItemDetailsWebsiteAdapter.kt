/*
 * Specialises the generic Gson website adapter for ScheduleItemDetailsRaw.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.objs.ScheduleItemDetailsRaw
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ScheduleItemDetailsWebsiteAdapter : GsonObjectWebsiteAdapter<ScheduleItemDetailsRaw>(ScheduleItemDetailsRaw(null), false) {
    /**
     * The anonymous TypeToken subclass captures the full type at runtime, which a plain class
     * literal could not give Gson.
     */
    override val type: Type = object : TypeToken<ScheduleItemDetailsRaw>() {}.type
}
