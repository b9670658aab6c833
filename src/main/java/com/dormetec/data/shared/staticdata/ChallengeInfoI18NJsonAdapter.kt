/*
 * Reads and writes ChallengeInfoI18N as a JSON object through Moshi. fromJson stores id, name and
 * description in nullable locals as keys arrive in any order, and skips unknown keys. It builds
 * the object only after the closing brace, so each field must have appeared with a non-null value.
 * toJson writes the three fields in a fixed order, and one string adapter serves both name and
 * description.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.UiHelpers

class ChallengeInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeInfoI18N>() {
    /**
     * The position in this list is the branch number in fromJson: id is 0, name 1, description 2.
     * Reordering one without the other mixes up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ChallengeInfoI18N {
        var id: Long? = null
        var name: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null throws unexpectedNull while reading, and a key that never appeared throws
        // missingProperty here. If a key repeats, the last value wins.
        return ChallengeInfoI18N( id = id ?: throw Util.missingProperty("id", "id", reader), name =
                name ?: throw Util.missingProperty("name", "name", reader), description = description
                ?: throw Util.missingProperty("description", "description", reader) )
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeInfoI18N?) {
        // Null input is rejected, so callers that need to write null must use nullSafe(), as the
        // message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(39,
            "GeneratedJsonAdapter(ChallengeInfoI18N)", "toString(...)")
}
