/*
 * Converts PlayerStatsDataDto to and from a JSON object with one required key, data, which holds
 * an array. Each element goes through the adapter Moshi resolves for PlayerStatsForQueueEntry via
 * the parameterized List type. A null data value throws while reading, an absent one throws after
 * endObject, and unknown keys are skipped. An empty array is accepted and yields an empty list.
 */
package com.dormetec.fenteria.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class PlayerStatsDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlayerStatsDataDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The List<PlayerStatsForQueueEntry> type is built at runtime with Types.newParameterizedType
     * so Moshi can pick the list adapter and, through it, the element adapter.
     */
    private val listOfPlayerStatsForQueueEntryAdapter: JsonAdapter<List<PlayerStatsForQueueEntry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        PlayerStatsForQueueEntry::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): PlayerStatsDataDto? {
        var data: List<PlayerStatsForQueueEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = listOfPlayerStatsForQueueEntryAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (data == null) {
            throw Util.missingProperty("data_", "data", reader)
        }
        return PlayerStatsDataDto(data)
    }

    override fun toJson(writer: JsonWriter, value_: PlayerStatsDataDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPlayerStatsForQueueEntryAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 40 = 21 for the prefix, 18 for the type name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("PlayerStatsDataDto")
        append(')')
    }
}
