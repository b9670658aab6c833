/*
 * Reads and writes ChallengeTitleInfo as a JSON object with id, key and name. fromJson gathers the
 * three values into nullable locals while scanning keys in any order. It skips unrecognized keys
 * and builds the object only after endObject. toJson writes id, key and name in that order, using
 * a Long adapter and one shared String adapter.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ChallengeTitleInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ChallengeTitleInfo>() {
    /**
     * The index order is 0 for id, 1 for key and 2 for name, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key",
            "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    /**
     * Serves both key and name, since both are non-null Strings with no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    override fun fromJson(reader: JsonReader): ChallengeTitleInfo {
        var id: Long? = null
        var key: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                // A JSON null for any of the three properties fails with unexpectedNull naming
                // that property.
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen stays null and throws missingProperty, so the JSON object must carry
        // all three.
        return ChallengeTitleInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengeTitleInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChallengeTitleInfo").append(')')
    }
}
