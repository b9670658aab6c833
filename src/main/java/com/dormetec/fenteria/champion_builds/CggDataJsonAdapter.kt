/*
 * Reads and writes CggData as a JSON object with Moshi, using one delegate adapter per field type.
 * fromJson fills nullable locals as names arrive in any order, skips unknown names, and builds
 * CggData only after the object closes. Missing required fields throw, and curRole falls back to
 * the build data's default role. toJson writes all six fields in a fixed order.
 */
package com.dormetec.fenteria.champion_builds

import buildmodel.ChampionBuildData
import com.dormetec.fenteria.scrape.obj.ServerCggData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CggDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CggData>() {
    /**
     * Each name's position here is the index that selectName returns, so the branches in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("championId", "timestamp", "serverCggData", "lastVersionDataRaw", "isStale", "curRole")
    /**
     * Shared by both Int fields, championId and curRole.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "championId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timestamp")
    private val serverCggDataAdapter: JsonAdapter<ChampionBuildData> = moshi.adapter(ChampionBuildData::class.java, emptySet(), "serverCggData")
    /**
     * Typed as nullable so that an explicit JSON null for lastVersionDataRaw is accepted.
     */
    private val lastVersionDataAdapter: JsonAdapter<ServerCggData?> = moshi.adapter(ServerCggData::class.java, emptySet(), "lastVersionDataRaw")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isStale")

    override fun fromJson(reader: JsonReader): CggData {
        var championId: Int? = null
        var timestamp: Long? = null
        var serverCggData: ChampionBuildData? = null
        var lastVersionDataRaw: ServerCggData? = null
        var isStale: Boolean? = null
        var curRole: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index from options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> championId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championId", "championId", reader)
                1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> serverCggData = serverCggDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverCggData", "serverCggData", reader)
                // No null check here, because lastVersionDataRaw is optional and stays null when
                // absent or null.
                3 -> lastVersionDataRaw = lastVersionDataAdapter.fromJson(reader)
                4 -> isStale = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStale", "isStale", reader)
                // An explicit null for curRole throws; only an absent curRole gets a default.
                5 -> curRole = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curRole", "curRole", reader)
            }
        }
        reader.endObject()
        // Arguments evaluate in order, so by the curRole argument serverCggData has already been
        // checked non-null. A missing curRole then takes defaultRole, just as the constructor's
        // default would.
        return CggData(
            championId = championId ?: throw Util.missingProperty("championId", "championId", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            serverCggData = serverCggData ?: throw Util.missingProperty("serverCggData", "serverCggData", reader),
            lastVersionDataRaw = lastVersionDataRaw,
            isStale = isStale ?: throw Util.missingProperty("isStale", "isStale", reader),
            curRole = curRole ?: serverCggData.defaultRole
        )
    }

    /**
     * Null input is rejected rather than written, so nullable fields need a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CggData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("championId")
        intAdapter.toJson(writer, value_.championId)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("serverCggData")
        serverCggDataAdapter.toJson(writer, value_.serverCggData)
        writer.name("lastVersionDataRaw")
        // The nullable field is always written, even when its value is null.
        lastVersionDataAdapter.toJson(writer, value_.lastVersionDataRaw)
        writer.name("isStale")
        booleanAdapter.toJson(writer, value_.isStale)
        writer.name("curRole")
        intAdapter.toJson(writer, value_.curRole)
        writer.endObject()
    }

    /**
     * A capacity of 29 fits the result exactly: "GeneratedJsonAdapter(" has 21 characters,
     * "CggData" has 7 and ")" has 1.
     */
    override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("CggData").append(")")
        }
}
