/*
 * Reads and writes one ChampionBanStats JSON object through Moshi, mapping five keys to the
 * class's five nullable fields. Each key goes through an adapter for its boxed type, so a JSON
 * null or an absent key leaves the field null and no error is raised. Because nothing has a
 * default, there is no bit mask and the constructor is always called directly.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BanList_ChampionBanStatsJsonAdapter(moshi: Moshi) : JsonAdapter<BanList.ChampionBanStats>() {
    private val options: Options = Options.of("key", "influence", "winRate", "adjustedPickRate", "banRate")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "key")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "influence")
    /**
     * This one adapter serves all three Double fields: winRate, adjustedPickRate and banRate.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, setOf(), "winRate")

    override fun fromJson(reader: JsonReader): BanList.ChampionBanStats {

        var key: String? = null
        var influence: Int? = null
        var winRate: Double? = null
        var adjustedPickRate: Double? = null
        var banRate: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped along with their values, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> influence = nullableIntAdapter.fromJson(reader)
                2 -> winRate = nullableDoubleAdapter.fromJson(reader)
                3 -> adjustedPickRate = nullableDoubleAdapter.fromJson(reader)
                4 -> banRate = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BanList.ChampionBanStats(
            key = key,
            influence = influence,
            winRate = winRate,
            adjustedPickRate = adjustedPickRate,
            banRate = banRate
        )
    }

    /**
     * All five names are written even for null fields; whether a null pair survives in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BanList.ChampionBanStats?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("influence")
        nullableIntAdapter.toJson(writer, value.influence)
        writer.name("winRate")
        nullableDoubleAdapter.toJson(writer, value.winRate)
        writer.name("adjustedPickRate")
        nullableDoubleAdapter.toJson(writer, value.adjustedPickRate)
        writer.name("banRate")
        nullableDoubleAdapter.toJson(writer, value.banRate)
        writer.endObject()
    }

    /**
     * 46 is the length of the text built: 21 for the prefix, 24 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BanList.ChampionBanStats").append(')')
    }
}
