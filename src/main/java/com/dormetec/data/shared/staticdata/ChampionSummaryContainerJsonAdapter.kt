/*
 * Reads and writes ChampionSummaryContainer as a JSON object with a "champions" array and a
 * "version" string. Each list element is decoded by the List<ChampionSummaryInfo> adapter Moshi
 * supplies, which relies on the adapter Moshi resolves for ChampionSummaryInfo. fromJson collects
 * both fields, skips any other names and requires both fields before it constructs the result.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChampionSummaryContainerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChampionSummaryContainer>() {
    private val options: Options = Options.of("champions", "version")
    /**
     * Types.newParameterizedType keeps the element type at runtime, so Moshi can build a list
     * adapter for ChampionSummaryInfo rather than for a raw List.
     */
    private val championsAdapter: JsonAdapter<List<ChampionSummaryInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ChampionSummaryInfo::class.java), emptySet(), "champions")
    private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "version")
    override fun fromJson(reader: JsonReader): ChampionSummaryContainer {
        var champions: List<ChampionSummaryInfo>? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> champions = championsAdapter.fromJson(reader) ?: throw unexpectedNull("champions",
                        "champions", reader)
                1 -> version = versionAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required. An empty array is accepted as an empty list, but an absent or
        // null field fails.
        return ChampionSummaryContainer(
            champions = champions ?: throw missingProperty("champions", "champions", reader),
            version = version ?: throw missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChampionSummaryContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("champions")
        championsAdapter.toJson(writer, value_.champions)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * 46 is the exact length of the text it appends.
     */
    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(ChampionSummaryContainer)") }
}
