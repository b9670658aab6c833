/*
 * Reads and writes LiveEvent as a JSON object with six optional keys. The five string fields share
 * one String adapter from Moshi, and "match" goes through a LiveMatch adapter. No key is required
 * and no null is rejected, so reading {} yields a LiveEvent with every field null. Writing names
 * the six keys in a fixed order and hands each value, null or not, to its adapter.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import app.util.UiHelpers

class LiveEventJsonAdapter(moshi: Moshi) : JsonAdapter<LiveEvent>() {
    /**
     * The position of each name here is its index in the when below: id=0, startTime=1, state=2,
     * type=3, blockName=4, match=5. Reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startTime", "state", "type", "blockName", "match")

    /**
     * One adapter serves all five string fields, even though it is requested with the "id" name.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableLiveMatchAdapter: JsonAdapter<LiveMatch> = moshi.adapter(LiveMatch::class.java, emptySet(), "match")

    override fun fromJson(reader: JsonReader): LiveEvent {
        return run {
            reader.beginObject()
            var id: String? = null
            var startTime: String? = null
            var state: String? = null
            var type: String? = null
            var blockName: String? = null
            var match: LiveMatch? = null

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are consumed whole, name and value, so a nested unknown
                        // object does not break the loop.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // A JSON null simply stores null, and a key that appears twice keeps its
                        // last value.
                        id = nullableStringAdapter.fromJson(reader)
                    }
                    1 -> {
                        startTime = nullableStringAdapter.fromJson(reader)
                    }
                    2 -> {
                        state = nullableStringAdapter.fromJson(reader)
                    }
                    3 -> {
                        type = nullableStringAdapter.fromJson(reader)
                    }
                    4 -> {
                        blockName = nullableStringAdapter.fromJson(reader)
                    }
                    5 -> {
                        // The nested object is parsed entirely by the LiveMatch adapter, which
                        // leaves the reader after its closing brace.
                        match = nullableLiveMatchAdapter.fromJson(reader)
                    }
                }
            }
            // endObject consumes the closing brace before construction; the object is built only
            // after the whole JSON object has been read.
            return reader.endObject().run {
                LiveEvent(
                    id = id,
                    startTime = startTime,
                    state = state,
                    type = type,
                    blockName = blockName,
                    match = match,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // The keys are written in the same order as the options list; each value goes through the
        // same adapter that reads it.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("startTime")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("blockName")
        nullableStringAdapter.toJson(writer, value_.blockName)
        writer.name("match")
        nullableLiveMatchAdapter.toJson(writer, value_.match)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(31, "GeneratedJsonAdapter(LiveEvent)", "toString(...)")
}
