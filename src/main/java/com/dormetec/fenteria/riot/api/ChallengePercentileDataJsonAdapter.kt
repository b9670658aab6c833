/*
 * Converts ChallengePercentileData to and from a JSON object whose only key is data. That value is
 * a map from string keys to inner maps that pair an ApiChallengeLevel with a Double. fromJson
 * requires data to be present and non-null, and skips any other key. toJson writes the single data
 * key back through the same nested map adapter.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChallengePercentileDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengePercentileData>() {
    /**
     * With a single option, selectName returns 0 for data and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The nested parameterized type makes Moshi decode the inner map keys through
     * ApiChallengeLevel's JSON names; for example, {"data":{"101":{"GOLD":0.25}}} yields
     * data["101"][Gold] = 0.25.
     */
    private val mapOfStringMapOfApiChallengeLevelDoubleAdapter: JsonAdapter<Map<String,
        Map<ApiChallengeLevel, Double>>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java,
            Types.newParameterizedType(Map::class.java, ApiChallengeLevel::class.java,
                Double::class.javaObjectType)), emptySet(), "data")

    override fun fromJson(reader: JsonReader): ChallengePercentileData {
        var data: Map<String, Map<ApiChallengeLevel, Double>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = mapOfStringMapOfApiChallengeLevelDoubleAdapter.fromJson(reader)
                    if (data == null) {
                        throw unexpectedNull("data_", "data", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are both consumed, so the loop stays aligned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChallengePercentileData(
            data = data ?: throw missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengePercentileData?) {
        if (value == null) {
            // A null ChallengePercentileData is rejected rather than written; wrap the adapter
            // with nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        mapOfStringMapOfApiChallengeLevelDoubleAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ChallengePercentileData").append(')')
    }
}
