/*
 * Maps a JSON object with "id", "key" and "name" to ChampionSummaryInfo and back. fromJson loops
 * over the object's names, sends the index from selectName to the matching adapter and skips
 * unknown names. It builds the instance only once the object is closed and all three values have
 * been found.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChampionSummaryInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChampionSummaryInfo>() {
    private val options: Options = Options.of("id", "key", "name")
    /**
     * Adapter for the primitive int type, so the id is read as a JSON number; a value the reader
     * cannot return as an Int raises an exception there.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * Shared by both string properties, key and name; "key" is just the first property that uses
     * it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    override fun fromJson(reader: JsonReader): ChampionSummaryInfo {
        var id: Int? = null
        var key: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw unexpectedNull("key", "key", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing id, key or name throws missingProperty, checked in that order.
        return ChampionSummaryInfo(
            id = id ?: throw missingProperty("id", "id", reader),
            key = key ?: throw missingProperty("key", "key", reader),
            name = name ?: throw missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChampionSummaryInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ChampionSummaryInfo)") }
}
