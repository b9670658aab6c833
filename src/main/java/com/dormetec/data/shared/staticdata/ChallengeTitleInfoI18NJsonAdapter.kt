/*
 * Reads and writes ChallengeTitleInfoI18N as a JSON object holding id and name. fromJson keeps
 * each recognized value in a nullable local and skips unknown keys. It constructs the instance
 * after endObject, so missing keys can be reported. toJson emits id, then name.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ChallengeTitleInfoI18NJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ChallengeTitleInfoI18N>() {
    /**
     * selectName returns 0 for id and 1 for name, and the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun fromJson(reader: JsonReader): ChallengeTitleInfoI18N {
        var id: Long? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Explicit null values fail immediately, and a duplicated key keeps its last
                // value.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key is absent, missingProperty is thrown here instead of using a default.
        return ChallengeTitleInfoI18N(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengeTitleInfoI18N?) {
        // This adapter does not accept null, so callers writing nullable values must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ChallengeTitleInfoI18N").append(')')
    }
}
