/*
 * Parses player info into EsportsPlayerInfoObject. The default instance handed to the base is
 * built with both constructor arguments set to null.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.esports.objs.EsportsPlayerInfoObject
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import java.lang.reflect.Type

class PlayerInfoWebsiteAdapter : GsonObjectWebsiteAdapter<EsportsPlayerInfoObject>(EsportsPlayerInfoObject(null, null), false) {

    override val type: Type = object : TypeToken<EsportsPlayerInfoObject>() {}.type
}
