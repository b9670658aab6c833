/*
 * Reads and writes DataForTier as a JSON object with the keys tier and champions, handing each
 * value to an adapter that Moshi supplies for its type. fromJson walks the object once and matches
 * each name against a prebuilt options table. It builds the result only after endObject, so tier
 * must be present and non-null, while champions may be missing or null. toJson writes both keys,
 * always in the same order.
 */
package com.dormetec.fenteria.lol_meta.api

import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * @see [DataForTier]
 */
class DataForTierJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataForTier>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tier", "champions")

    private val tierAdapter: JsonAdapter<Tier> =
        moshi.adapter<Tier>(Tier::class.java, emptySet(), "tier")

    private val nullableListOfChampionMetaStatsAdapter: JsonAdapter<List<ChampionMetaStats>?> =
        moshi.adapter<List<ChampionMetaStats>?>(
            Types.newParameterizedType(
                List::class.java,
                ChampionMetaStats::class.java
            ), emptySet(), "champions"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"DataForTier"})"

    override fun fromJson(reader: JsonReader): DataForTier? {
        reader.beginObject()
        var tier: Tier? = null
        var champions: List<ChampionMetaStats>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for tier, 1 for champions, or -1
            // for any other name.
            when (reader.selectName(options)) {
                0 -> tier = tierAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tier", "tier", reader
                )
                // A missing champions key and an explicit JSON null both leave champions null.
                1 -> champions = nullableListOfChampionMetaStatsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null for tier has already failed above with unexpectedNull; an absent tier key
        // fails here with missingProperty.
        return DataForTier(
            tier = tier ?: throw Util.missingProperty("tier", "tier", reader),
            champions = champions
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataForTier?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tier")
        tierAdapter.toJson(writer, value_.tier)
        writer.name("champions")
        nullableListOfChampionMetaStatsAdapter.toJson(writer, value_.champions)
        writer.endObject()
    }
}
