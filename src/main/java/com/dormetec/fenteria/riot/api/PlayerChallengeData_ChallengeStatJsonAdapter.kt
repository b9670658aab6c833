/*
 * Converts a PlayerChallengeData.ChallengeStat to and from a JSON object with three required
 * members (level, current and max) and an optional percentile. fromJson reads the members in any
 * order into nullable locals and fails on a JSON null for any required member. After the object
 * closes, it checks level, current and max in that order before building the value. toJson writes
 * all four names in a fixed order.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class PlayerChallengeData_ChallengeStatJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlayerChallengeData.ChallengeStat>() {
    private val options: Options = Options.of("level", "current", "max", "percentile")
    private val apiChallengeLevelAdapter: JsonAdapter<ApiChallengeLevel>
    /**
     * Because it is looked up with the primitive long class, this one adapter serves both current
     * and max.
     */
    private val longAdapter: JsonAdapter<Long>
    /**
     * The boxed Double class makes JSON null a legal value for percentile.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?>

    init {
        val emptySet = emptySet<Annotation>()
        apiChallengeLevelAdapter = moshi.adapter(
            ApiChallengeLevel::class.java,
            emptySet, "level"
        )
        longAdapter = moshi.adapter(
            java.lang.Long.TYPE, emptySet,
            "current"
        )
        nullableDoubleAdapter = moshi.adapter(
            Double::class.javaObjectType, emptySet, "percentile"
        )
    }

    override fun fromJson(reader: JsonReader): PlayerChallengeData.ChallengeStat {
        reader.beginObject()
        var apiChallengeLevel: ApiChallengeLevel? = null
        var current: Long? = null
        var max: Long? = null
        var percentile: Double? = null
        while (reader.hasNext()) {
            // Unlisted names such as "rank" come back as -1 and are skipped together with their
            // values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    apiChallengeLevel = apiChallengeLevelAdapter.fromJson(reader)
                    if (apiChallengeLevel == null) {
                        // An explicit "level": null fails here at once, with the reader's path,
                        // even if later members are valid.
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }

                1 -> {
                    current = longAdapter.fromJson(reader)
                    if (current == null) {
                        throw Util.unexpectedNull("current", "current", reader)
                    }
                }

                2 -> {
                    max = longAdapter.fromJson(reader)
                    if (max == null) {
                        throw Util.unexpectedNull("max", "max", reader)
                    }
                }

                // percentile has no null check. Absent, null and numeric values are all accepted,
                // and an absent value leaves it null.
                3 -> percentile = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"level": L, "current": 4} closes without max. Level and current pass their
        // checks, and the else branch reports max as missing.
        return if (apiChallengeLevel == null) {
            throw Util.missingProperty("level", "level", reader)
        } else if (current == null) {
            throw Util.missingProperty("current", "current", reader)
        } else if (max != null) {
            PlayerChallengeData.ChallengeStat(
                level = apiChallengeLevel,
                current = current,
                max = max,
                percentile = percentile,
            )
        } else {
            throw Util.missingProperty("max", "max", reader)
        }
    }

    /**
     * Null input throws. Wrap the adapter with nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PlayerChallengeData.ChallengeStat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        apiChallengeLevelAdapter.toJson(writer, value.level)
        writer.name("current")
        longAdapter.toJson(writer, value.current)
        writer.name("max")
        longAdapter.toJson(writer, value.max)
        // A null percentile still writes its name. The writer's serializeNulls setting decides
        // whether the pair stays in the output.
        writer.name("percentile")
        nullableDoubleAdapter.toJson(writer, value.percentile)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 55 is 21 + 33 + 1, the length of the built string.
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("PlayerChallengeData.ChallengeStat").append(')')
        }
    }
}
