/*
 * Converts DravoNiaServerData to and from JSON. Keys are matched by index against a fixed options
 * table, and the list contents are passed to element adapters taken from the Moshi instance.
 * Unknown keys are skipped. A missing key yields an empty list, while an explicit null throws.
 * Writing always emits both keys in the same order.
 */
package com.dormetec.fenteria.one_tricks

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class DravoNiaServerDataJsonAdapter(moshi: Moshi) : JsonAdapter<DravoNiaServerData>() {
    /**
     * The order here fixes the indices 0 and 1 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("matches", "leagueData")

    /**
     * A parameterized List type lets Moshi find the adapter for OneTrickMatchDetail elements.
     */
    private val matchesAdapter: JsonAdapter<List<OneTrickMatchDetail>> =
        moshi.adapter<List<OneTrickMatchDetail>>(Types.newParameterizedType(List::class.javaObjectType,
              OneTrickMatchDetail::class.javaObjectType),
              emptySet(), "matches")

    private val leagueDataAdapter: JsonAdapter<List<OneTrickLeagueInfo>> =
        moshi.adapter<List<OneTrickLeagueInfo>>(Types.newParameterizedType(List::class.javaObjectType,
              OneTrickLeagueInfo::class.javaObjectType),
              emptySet(), "leagueData")

    override fun fromJson(reader: JsonReader): DravoNiaServerData {
        // Null means the key was not seen; this is replaced by an empty list at the end.
        var matches: List<OneTrickMatchDetail>? = null
        var leagueData: List<OneTrickLeagueInfo>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the name, so the name and its value
                    // are both skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
                // {"matches": null} throws JsonDataException with the reader path, while {} yields
                // an empty list. If the key repeats, the last value wins.
                0 -> matches = matchesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matches", "matches", reader)
                1 -> leagueData = leagueDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leagueData", "leagueData", reader)
            }
        }
        reader.endObject()

        return DravoNiaServerData(
            matches = matches ?: emptyList(),
            leagueData = leagueData ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: DravoNiaServerData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, so empty lists come out as [].
        writer.name("matches")
        matchesAdapter.toJson(writer, value.matches)
        writer.name("leagueData")
        leagueDataAdapter.toJson(writer, value.leagueData)
        writer.endObject()
    }

    override fun toString(): String {
        // The number is only the builder's starting capacity.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("DravoNiaServerData")
            append(')')
        }.toString()
    }
}
