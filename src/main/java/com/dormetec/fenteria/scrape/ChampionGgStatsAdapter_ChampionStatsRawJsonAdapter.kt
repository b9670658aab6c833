/*
 * Reads and writes one ChampionStatsRaw as a JSON object with Moshi. Each property goes through a
 * nested adapter that is built once from the given Moshi instance. fromJson gathers the six
 * properties into locals, matching names by their index in options, and builds the record at the
 * end. toJson writes them back in the same fixed order.
 */
package com.dormetec.fenteria.scrape

import com.dormetec.fenteria.scrape.ChampionGgStatsAdapter.ChampionStatsRaw
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class ChampionGgStatsAdapter_ChampionStatsRawJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChampionStatsRaw>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("championKey", "banRate",
        "playRate", "avgWinRate", "roles", "roleToWinRate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "championKey")

    /**
     * banRate, playRate and avgWinRate all share this adapter. The boxed Double type lets a JSON
     * null come through as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "banRate")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.javaObjectType, emptySet(), "roles")

    /**
     * JSON object keys are always strings. Moshi's map adapter promotes each key to a value so the
     * Int adapter can read it: {"2":0.51} becomes the entry 2 to 0.51.
     */
    private val nullableMapOfIntDoubleAdapter: JsonAdapter<Map<Int, Double>?> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, Int::class.javaObjectType,
            Double::class.javaObjectType), emptySet(), "roleToWinRate")

    @Suppress(names = arrayOf("DEPRECATION"))
    override fun fromJson(reader: JsonReader): ChampionStatsRaw {
        var championKey: String? = null
        var banRate: Double? = null
        var playRate: Double? = null
        var avgWinRate: Double? = null
        var roles: IntArray? = null
        var roleToWinRate: Map<Int, Double>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its last value wins, because each branch just reassigns. If
            // a key is absent, its local stays null, since the record has no defaults to fall back
            // on.
            when (reader.selectName(this.options)) {
                0 -> championKey = this.nullableStringAdapter.fromJson(reader) // championKey
                1 -> banRate = this.nullableDoubleAdapter.fromJson(reader) // banRate
                2 -> playRate = this.nullableDoubleAdapter.fromJson(reader) // playRate
                3 -> avgWinRate = this.nullableDoubleAdapter.fromJson(reader) // avgWinRate
                4 -> roles = this.nullableIntArrayAdapter.fromJson(reader) // roles
                5 -> roleToWinRate = this.nullableMapOfIntDoubleAdapter.fromJson(reader) // roleToWinRate
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChampionStatsRaw(
            championKey = championKey,
            banRate = banRate,
            playRate = playRate,
            avgWinRate = avgWinRate,
            roles = roles,
            roleToWinRate = roleToWinRate,
        )
    }

    /**
     * Every property name is written. When the value is null, Moshi drops the name unless the
     * writer has serializeNulls turned on.
     */
    override fun toJson(writer: JsonWriter, value: ChampionStatsRaw?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("championKey")
        this.nullableStringAdapter.toJson(writer, value.championKey)
        writer.name("banRate")
        this.nullableDoubleAdapter.toJson(writer, value.banRate)
        writer.name("playRate")
        this.nullableDoubleAdapter.toJson(writer, value.playRate)
        writer.name("avgWinRate")
        this.nullableDoubleAdapter.toJson(writer, value.avgWinRate)
        writer.name("roles")
        this.nullableIntArrayAdapter.toJson(writer, value.roles)
        writer.name("roleToWinRate")
        this.nullableMapOfIntDoubleAdapter.toJson(writer, value.roleToWinRate)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(61) {
            append("GeneratedJsonAdapter(")
            append("ChampionGgStatsAdapter.ChampionStatsRaw")
            append(')')
        }
}
