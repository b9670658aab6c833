/*
 * Converts a CustomChampionData.ChampionSpecificNote to and from a JSON object with the keys
 * championId, notes and rating, using Moshi. Reading matches each key against a fixed options
 * table and hands the value to an Int, String or Double adapter. These adapters are taken from the
 * Moshi instance when this adapter is built. The note is created only after the whole object has
 * been read. Writing puts out the three keys in a fixed order.
 */
package com.dormetec.fenteria.custom_db

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CustomChampionData_ChampionSpecificNoteJsonAdapter(moshi: Moshi) : JsonAdapter<CustomChampionData.ChampionSpecificNote>() {
    /**
     * selectName returns the index of a key in this list, so the when branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("championId", "notes", "rating")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "championId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "notes")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "rating")

    public override fun fromJson(reader: JsonReader): CustomChampionData.ChampionSpecificNote {
        reader.beginObject()
        var championId: Int? = null
        var notes: String? = null
        var rating: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key throws here. A key that appears twice keeps its
                // last value.
                0 -> championId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championId", "championId", reader)
                1 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes", reader)
                2 -> rating = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the unknown key's whole value, including any nested object
                    // or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key left out of the object throws here, so {"notes":"x","rating":1.0} fails on
        // championId.
        return CustomChampionData.ChampionSpecificNote(championId = championId ?: throw Util.missingProperty("championId", "championId", reader),
                notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
                rating = rating ?: throw Util.missingProperty("rating", "rating", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: CustomChampionData.ChampionSpecificNote?) {
        // A null value cannot be written directly; callers must use a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("championId")
        intAdapter.toJson(writer, value_.championId)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("rating")
        doubleAdapter.toJson(writer, value_.rating)
        writer.endObject()
    }

    public override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("CustomChampionData.ChampionSpecificNote").append(')')
    }
}
