/*
 * Reads and writes SyncAdResult as a JSON object with the keys a and b, passing each value through
 * a nullable Int or Long adapter from Moshi. fromJson fills the fields as their names appear and
 * builds the result at the end. toJson writes both keys in order.
 */
package com.dormetec.fenteria.aaa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SyncAdResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SyncAdResult>() {

    /**
     * Positions in this list are the indexes the when in fromJson matches: 0 for a, 1 for b.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("a", "b")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "a")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "b")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"SyncAdResult"})"
    }

    override fun fromJson(reader: JsonReader): SyncAdResult {
        reader.beginObject()

        var a: Int? = null
        var b: Long? = null

        while (reader.hasNext()) {
            // A missing or null "a" stays null, which AaaManager treats as the halt status;
            // unknown names are skipped with their values.
            when (reader.selectName(options)) {
                0 -> a = nullableIntAdapter.fromJson(reader)
                1 -> b = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SyncAdResult(
            a = a,
            b = b,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SyncAdResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("a")
        nullableIntAdapter.toJson(writer, value_.a)

        writer.name("b")
        nullableLongAdapter.toJson(writer, value_.b)

        writer.endObject()
    }
}
