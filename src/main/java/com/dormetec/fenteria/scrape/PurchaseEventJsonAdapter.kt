/*
 * Reads and writes a PurchaseEvent as a JSON object with the keys itemId and ts, handing each
 * value to a Moshi adapter for the boxed Int or Long type. fromJson walks the object's fields and
 * leaves a field null when its key is absent. toJson always writes both keys and passes each
 * value, null or not, to its delegate.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PurchaseEventJsonAdapter(moshi: Moshi) : JsonAdapter<Any?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("itemId", "ts")

    private val nullableIntAdapter: JsonAdapter<Any?> =
        moshi.adapter(Int::class.javaObjectType, emptySet<Annotation>(), "itemId")

    private val nullableLongAdapter: JsonAdapter<Any?> =
        moshi.adapter(Long::class.javaObjectType, emptySet<Annotation>(), "ts")

    override fun fromJson(reader: JsonReader): Any? {
        reader.beginObject()
        var itemId: Int? = null
        var ts: Long? = null
        while (reader.hasNext()) {
            // selectName gives the index of the name in options: 0 for itemId, 1 for ts, and -1
            // for any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its value are both consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key repeats, the later value overwrites the earlier one.
                0 -> itemId = nullableIntAdapter.fromJson(reader) as Int?
                1 -> ts = nullableLongAdapter.fromJson(reader) as Long?
            }
        }
        reader.endObject()
        return PurchaseEvent(itemId = itemId, ts = ts)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // A null event is rejected here, so callers that need to write null must wrap this adapter
        // in nullSafe().
        val value = value as PurchaseEvent? ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("itemId")
        nullableIntAdapter.toJson(writer, value.itemId)
        writer.name("ts")
        nullableLongAdapter.toJson(writer, value.ts)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(35).apply { append("GeneratedJsonAdapter(PurchaseEvent)") }.toString()
}
