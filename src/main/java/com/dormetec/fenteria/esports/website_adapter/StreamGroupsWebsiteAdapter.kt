/*
 * Parses stream groups into StreamDetails. The default instance given to the base holds two empty
 * lists rather than nulls.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.StreamDetails
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class StreamGroupsWebsiteAdapter : GsonObjectWebsiteAdapter<StreamDetails>(StreamDetails(emptyList(), emptyList()), false) {

    override val type: Type = object : TypeToken<StreamDetails>() {}.type
}
