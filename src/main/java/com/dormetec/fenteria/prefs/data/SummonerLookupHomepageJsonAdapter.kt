/*
 * Converts SummonerLookupHomepage to and from a JSON object with two string fields, region and
 * puuid, and uses one String adapter for both. Reading loops over the object's names, keeps the
 * last value seen for each known name and skips any other name. The object is built only after the
 * JSON object closes. Writing always emits both fields.
 */
package com.dormetec.fenteria.prefs.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummonerLookupHomepageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SummonerLookupHomepage>() {
    /**
     * The position in this list is the index that selectName returns, so 0 means region and 1
     * means puuid; reordering the list would swap the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region", "puuid")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "region")

    override fun fromJson(reader: JsonReader): SummonerLookupHomepage {
        reader.beginObject()
        var region: String? = null
        var puuid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field fails at once, before the object is finished; a
                // repeated name simply overwrites the earlier value.
                0 -> region = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("region", "region", reader)
                1 -> puuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("puuid", "puuid", reader)
                -1 -> {
                    // Unknown name, skip it together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent field is reported only here, after endObject has run.
        return SummonerLookupHomepage(
            region ?: throw Util.missingProperty("region", "region", reader),
            puuid ?: throw Util.missingProperty("puuid", "puuid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SummonerLookupHomepage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region")
        stringAdapter.toJson(writer, value_.region)
        writer.name("puuid")
        stringAdapter.toJson(writer, value_.puuid)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(SummonerLookupHomepage)")
    }
}
