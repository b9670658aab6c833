/*
 * Reads and writes ChallengeReward as a JSON object through Moshi. fromJson takes key, category
 * and rankNeeded in any order and skips unknown keys. It throws for a JSON null while reading, or
 * for a key never seen once the object closes. There are no optional fields, so the primary
 * constructor is always used and no mask is kept. toJson writes the three fields in a fixed order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.UiHelpers

class ChallengeRewardJsonAdapter(moshi: Moshi) : JsonAdapter<ChallengeReward>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "category", "rankNeeded")

    /**
     * Serves both key and category, since both are String.
     */
    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    private val rankNeededAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "rankNeeded")

    override fun fromJson(reader: JsonReader): ChallengeReward {
        var key: String? = null
        var category: String? = null
        var rankNeeded: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                1 -> category = keyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("category", "category", reader)
                // rankNeeded is read as an Int; a JSON null throws here instead of defaulting to
                // zero.
                2 -> rankNeeded = rankNeededAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rankNeeded", "rankNeeded", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, because each branch overwrites its local.
        return ChallengeReward( key = key ?: throw Util.missingProperty("key", "key", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                rankNeeded = rankNeeded ?: throw Util.missingProperty("rankNeeded", "rankNeeded",
                        reader) )
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeReward?) {
        // Null input is rejected; wrap the adapter with nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value_.key)
        writer.name("category")
        keyAdapter.toJson(writer, value_.category)
        writer.name("rankNeeded")
        rankNeededAdapter.toJson(writer, value_.rankNeeded)
        writer.endObject()
    }

    override fun toString(): String = UiHelpers.buildStringWithCapacity(37,
            "GeneratedJsonAdapter(ChallengeReward)", "toString(...)")
}
