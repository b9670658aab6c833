/*
 * Converts MatchStrategy to and from a JSON object with keys "type" and "count". fromJson walks
 * the object's keys and matches each against the options table. It hands each value to a delegate
 * adapter obtained from the Moshi instance and builds the object after the closing brace. toJson
 * writes both keys in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class MatchStrategyJsonAdapter(moshi: Moshi) : JsonAdapter<MatchStrategy>() {
    /**
     * Key order here fixes the indices that selectName returns: 0 for type, 1 for count and -1 for
     * any other key.
     */
    private val options: Options = Options.of("type", "count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "count"
    )

    override fun fromJson(reader: JsonReader): MatchStrategy {
        reader.beginObject()
        var type: String? = null
        var count: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                // count is non-nullable, so an explicit JSON null fails here, while an absent key
                // fails after the loop.
                1 -> count = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    // Unknown keys are consumed with their values and ignored, so extra fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps the last value assigned in the loop.
        return MatchStrategy(
            type = type,
            count = count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MatchStrategy?) {
        var value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
                append("GeneratedJsonAdapter(").append("MatchStrategy").append(')')
            }
}
