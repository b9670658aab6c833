/*
 * Parses a match timeline into Timeline. It overrides source handling so that, when the base
 * reports the source as encrypted, the string is decrypted before parsing.
 */
package com.dormetec.fenteria.esports.website_adapter

import app.ui3.DensityUtils
import com.google.gson.reflect.TypeToken
import com.dormetec.fenteria.scrape.GsonObjectWebsiteAdapter
import com.dormetec.fenteria.summonerlookup.riotdto.Timeline
import java.lang.reflect.Type

class TimelineWebsiteAdapter(internal val gameIndex: Int) : GsonObjectWebsiteAdapter<Timeline>(Timeline(), false) {

    override val type: Type = object : TypeToken<Timeline>() {}.type

    /**
     * Both branches end in onContent. Content handling therefore receives the DensityUtils.decrypt
     * result for encrypted sources and the untouched string otherwise.
     */
    override fun onSource(s: String) {
        if (isSourceEncrypted) {
            // Encrypted sources are decoded before parsing
            val data = DensityUtils.decrypt(s)
            onContent(data)
        } else {
            onContent(s)
        }
    }
}
