/*
 * Converts ChallengeThreshold to and from a JSON object with the keys rankId and threshold.
 * fromJson walks the object and keeps each value in a nullable local. It builds the instance only
 * once the object is closed. toJson writes both keys in a fixed order. One Int adapter from the
 * supplied Moshi serves both properties.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ChallengeThresholdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeThreshold>() {
    /**
     * The name order fixes the indices that selectName returns: 0 is rankId and 1 is threshold, so
     * reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rankId", "threshold")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "rankId")

    override fun fromJson(reader: JsonReader): ChallengeThreshold {
        var rankId: Int? = null
        var threshold: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null raises
            // unexpectedNull naming that property.
            when (reader.selectName(options)) {
                0 -> rankId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankId", "rankId",
                    reader)
                1 -> threshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("threshold",
                    "threshold", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null and fails here with missingProperty, so both keys
        // are required.
        return ChallengeThreshold(
                rankId = rankId ?: throw Util.missingProperty("rankId", "rankId", reader),
                threshold = threshold ?: throw Util.missingProperty("threshold", "threshold", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengeThreshold?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rankId")
        intAdapter.toJson(writer, value.rankId)
        writer.name("threshold")
        intAdapter.toJson(writer, value.threshold)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChallengeThreshold").append(')')
    }
}
