/*
 * Converts CustomGameInfo to and from JSON one property at a time, passing each value to an
 * adapter taken from Moshi at construction. fromJson matches names by index, keeps the last value
 * seen for each name, skips unknown names, and throws when a required property is null or absent.
 * toJson writes all nine properties in a fixed order.
 */
package com.dormetec.fenteria.summonerlookup

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CustomGameInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomGameInfo>() {

    /**
     * The index of each name here is its branch number in fromJson's when, so reordering this list
     * means renumbering those branches.
     */
    private val options: Options = Options.of(
        "platformId", "matchV5Id", "champion", "queue", "season",
        "timestamp", "role", "lane", "matchData"
    )

    // Adapters for the top-level CustomGameInfo fields
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platformId")
    /**
     * As with stringAdapter, which also serves matchV5Id, the last argument only names a field in
     * Moshi's lookup error messages. intAdapter serves both champion and queue.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "champion")
    /**
     * javaObjectType requests the boxed Integer adapter, which can return null, unlike the
     * primitive int adapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "season")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "role")

    // Adapters for the nested CustomMatchData class
    private val nullableCustomMatchDataAdapter: JsonAdapter<CustomGameInfo.CustomMatchData?> =
        moshi.adapter(CustomGameInfo.CustomMatchData::class.java, emptySet(), "matchData")

    override fun fromJson(reader: JsonReader): CustomGameInfo? {
        reader.beginObject()
        var champion: Int? = null
        var queue: Int? = null
        var platformId: String? = null
        var timestamp: Long? = null
        var matchV5Id: String? = null
        var season: Int? = null
        var role: String? = null
        var lane: String? = null
        var matchData: CustomGameInfo.CustomMatchData? = null
        while (reader.hasNext()) {
            // selectName gives the name's index in options, or -1 for an unknown name, which the
            // else branch skips together with its value.
            when (reader.selectName(options)) {
                // For a JSON null, the adapter returns null, so unexpectedNull throws at this
                // point instead of later.
                0 -> platformId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platformId", "platformId", reader)
                1 -> matchV5Id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("matchV5Id", "matchV5Id", reader)
                2 -> champion = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("champion", "champion", reader)
                3 -> queue = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("queue", "queue", reader)
                // season, role, lane and matchData accept a JSON null and stay null when they are
                // absent.
                4 -> season = nullableIntAdapter.fromJson(reader)
                5 -> timestamp = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                6 -> role = nullableStringAdapter.fromJson(reader)
                7 -> lane = nullableStringAdapter.fromJson(reader)
                8 -> matchData = nullableCustomMatchDataAdapter.fromJson(reader)
                else -> reader.skipName().apply { reader.skipValue() }
            }
        }
        reader.endObject()
        // Any required property still null at this point never appeared in the JSON, so
        // missingProperty throws. For example, an object without timestamp fails even if every
        // other field is present.
        return CustomGameInfo(
            platformId = platformId ?: throw Util.missingProperty("platformId", "platformId", reader),
            matchV5Id = matchV5Id ?: throw Util.missingProperty("matchV5Id", "matchV5Id", reader),
            champion = champion ?: throw Util.missingProperty("champion", "champion", reader),
            queue = queue ?: throw Util.missingProperty("queue", "queue", reader),
            season = season,
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            role = role,
            lane = lane,
            matchData = matchData
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomGameInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platformId")
        stringAdapter.toJson(writer, value.platformId)
        writer.name("matchV5Id")
        stringAdapter.toJson(writer, value.matchV5Id)
        writer.name("champion")
        intAdapter.toJson(writer, value.champion)
        writer.name("queue")
        intAdapter.toJson(writer, value.queue)
        // A null season, role, lane or matchData still has its name written, but Moshi's
        // JsonWriter drops that pair unless serializeNulls is on.
        writer.name("season")
        nullableIntAdapter.toJson(writer, value.season)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("lane")
        nullableStringAdapter.toJson(writer, value.lane)
        writer.name("matchData")
        nullableCustomMatchDataAdapter.toJson(writer, value.matchData)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of the returned text, so the builder never needs to grow.
        return buildString(36) { append("GeneratedJsonAdapter(CustomGameInfo)") }
    }
}
