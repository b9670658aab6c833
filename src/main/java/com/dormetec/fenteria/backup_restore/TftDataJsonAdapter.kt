/*
 * Reads and writes TftData as a JSON object with one key, builds, whose list is handled by Moshi's
 * TftBuild list adapter.
 */
package com.dormetec.fenteria.backup_restore

import app.util.UiHelpers
import com.dormetec.fenteria.tft.TftBuild
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TftDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TftData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("builds")

    /**
     * The list adapter converts each TftBuild element; this class deals only with the surrounding
     * object.
     */
    private val listOfTftBuildAdapter: JsonAdapter<List<TftBuild>> = moshi.adapter(Types.newParameterizedType(List::class.java, TftBuild::class.java), emptySet(), "builds")

    override fun fromJson(reader: JsonReader): TftData {
        var builds: List<TftBuild>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null builds value is rejected, while an empty array is accepted and yields
                    // an empty list.
                    builds = listOfTftBuildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("builds", "builds", reader)
                }
            }
        }
        reader.endObject()
        // Without a builds key the object cannot be constructed, and missingProperty is thrown.
        return TftData(builds = builds ?: throw Util.missingProperty("builds", "builds", reader))
    }

    override fun toJson(
        writer: JsonWriter,
        value: TftData?,
    ) {
        // Null is rejected here as well; nullable output needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("builds")
        listOfTftBuildAdapter.toJson(writer, value.builds)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(29, "GeneratedJsonAdapter(TftData)", "toString(...)")
}
