/*
 * Converts AdTrackerData to and from a JSON object with the keys circularBuffer, lastTime and
 * curIndex. fromJson matches each name against a prebuilt options table and hands the value to a
 * Moshi adapter for its type. toJson writes all three keys in a fixed order through the same
 * adapters.
 */
package com.dormetec.fenteria.aaa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class AaaManager_AdTrackerDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AaaManager.AdTrackerData>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is circularBuffer, 1 is
     * lastTime, 2 is curIndex.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("circularBuffer", "lastTime", "curIndex")
    private val nullableIntegerArrayAdapter: JsonAdapter<IntArray?> =
        moshi.adapter(IntArray::class.java, emptySet(), "circularBuffer")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "lastTime")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "curIndex")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"AaaManager.AdTrackerData"})"
    }

    override fun fromJson(reader: JsonReader): AaaManager.AdTrackerData {
        reader.beginObject()

        var circularBuffer: IntArray? = null
        var lastTime: Long? = null
        var curIndex: Int? = null

        while (reader.hasNext()) {
            // Missing keys leave their field null and a repeated key keeps its last value, so an
            // empty object yields all nulls.
            when (reader.selectName(options)) {
                0 -> circularBuffer = nullableIntegerArrayAdapter.fromJson(reader)
                1 -> lastTime = nullableLongAdapter.fromJson(reader)
                2 -> curIndex = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped along with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return AaaManager.AdTrackerData(
            circularBuffer = circularBuffer,
            lastTime = lastTime,
            curIndex = curIndex,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AaaManager.AdTrackerData?) {
        if (value_ == null) {
            // Only the object itself is rejected when null; null fields inside it are passed to
            // their nullable adapters.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("circularBuffer")
        nullableIntegerArrayAdapter.toJson(writer, value_.circularBuffer)

        writer.name("lastTime")
        nullableLongAdapter.toJson(writer, value_.lastTime)

        writer.name("curIndex")
        nullableIntAdapter.toJson(writer, value_.curIndex)

        writer.endObject()
    }
}
