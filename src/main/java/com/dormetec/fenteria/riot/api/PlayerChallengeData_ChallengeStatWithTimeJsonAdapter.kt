/*
 * Converts a PlayerChallengeData.ChallengeStatWithTime to and from a JSON object of seven members.
 * Four are required (challengeId, percentile, level and value) and three are optional
 * (achievedTime, playersInLevel and position). fromJson matches names against a fixed option table
 * and fills nullable locals. It rejects a JSON null for any required member as soon as it is read,
 * and rejects an absent one after the object closes. toJson writes all seven names back in the
 * table's order, using adapters that are looked up once in init and shared between members of the
 * same type.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class PlayerChallengeData_ChallengeStatWithTimeJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlayerChallengeData.ChallengeStatWithTime>() {
    /**
     * Positions 0 to 6 here are the branch numbers in fromJson. Reordering this list without
     * changing the branches would route values into the wrong fields.
     */
    private val options: Options = Options.of(
        "challengeId", "percentile", "level", "value", "achievedTime", "playersInLevel",
        "position"
    )
    /**
     * challengeId is the only user of this primitive long adapter, while doubleAdapter serves both
     * percentile and value.
     */
    private val longAdapter: JsonAdapter<Long>
    private val doubleAdapter: JsonAdapter<Double>
    private val apiChallengeLevelAdapter: JsonAdapter<ApiChallengeLevel>
    /**
     * The boxed Long class lets achievedTime be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?>
    /**
     * One boxed Int adapter serves both playersInLevel and position, so either of them may be
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        val longClass = java.lang.Long.TYPE
        val emptySet = emptySet<Annotation>()
        longAdapter = moshi.adapter(longClass, emptySet, "challengeId")
        doubleAdapter = moshi.adapter(
            java.lang.Double.TYPE, emptySet, "percentile"
        )
        apiChallengeLevelAdapter = moshi.adapter(
            ApiChallengeLevel::class.java,
            emptySet, "level"
        )
        nullableLongAdapter = moshi.adapter(
            Long::class.javaObjectType, emptySet, "achievedTime"
        )
        nullableIntAdapter = moshi.adapter(
            Int::class.javaObjectType, emptySet, "playersInLevel"
        )
    }

    override fun fromJson(reader: JsonReader): PlayerChallengeData.ChallengeStatWithTime {
        reader.beginObject()
        var challengeId: Long? = null
        var percentile: Double? = null
        var apiChallengeLevel: ApiChallengeLevel? = null
        var value: Double? = null
        var achievedTime: Long? = null
        var playersInLevel: Int? = null
        var position: Int? = null
        while (reader.hasNext()) {
            // -1 is returned for any unlisted name. That name is left unread and must be skipped
            // together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    challengeId = longAdapter.fromJson(reader)
                    if (challengeId == null) {
                        throw Util.unexpectedNull(
                            "challengeId",
                            "challengeId",
                            reader
                        )
                    }
                }

                1 -> {
                    percentile = doubleAdapter.fromJson(reader)
                    if (percentile == null) {
                        throw Util.unexpectedNull(
                            "percentile",
                            "percentile",
                            reader
                        )
                    }
                }

                2 -> {
                    apiChallengeLevel = apiChallengeLevelAdapter.fromJson(reader)
                    if (apiChallengeLevel == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }

                3 -> {
                    value = doubleAdapter.fromJson(reader)
                    if (value == null) {
                        // The first argument is the property name, value__, and the second is the
                        // JSON name, value. The error message carries both because they differ.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }

                // The three optional members skip null checks. Both {"achievedTime": null} and a
                // missing achievedTime leave it null.
                4 -> achievedTime = nullableLongAdapter.fromJson(reader)
                5 -> playersInLevel = nullableIntAdapter.fromJson(reader)
                6 -> position = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Checks run in declared order. An object holding only "value" reports challengeId as
        // missing first, and value is checked last.
        return if (challengeId == null) {
            throw Util.missingProperty("challengeId", "challengeId", reader)
        } else if (percentile == null) {
            throw Util.missingProperty("percentile", "percentile", reader)
        } else if (apiChallengeLevel == null) {
            throw Util.missingProperty("level", "level", reader)
        } else if (value != null) {
            PlayerChallengeData.ChallengeStatWithTime(
                challengeId = challengeId,
                percentile = percentile,
                level = apiChallengeLevel,
                value = value,
                achievedTime = achievedTime,
                playersInLevel = playersInLevel,
                position = position,
            )
        } else {
            throw Util.missingProperty("value__", "value", reader)
        }
    }

    /**
     * Null input throws. Wrap the adapter with nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: PlayerChallengeData.ChallengeStatWithTime?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("challengeId")
        longAdapter.toJson(writer, value.challengeId)
        writer.name("percentile")
        doubleAdapter.toJson(writer, value.percentile)
        writer.name("level")
        apiChallengeLevelAdapter.toJson(writer, value.level)
        // value.value is the double member, read from the object passed in as the parameter named
        // value.
        writer.name("value")
        doubleAdapter.toJson(writer, value.value)
        // For the three nullable members the name is always written. The writer's serializeNulls
        // setting decides whether a null pair survives in the output.
        writer.name("achievedTime")
        nullableLongAdapter.toJson(writer, value.achievedTime)
        writer.name("playersInLevel")
        nullableIntAdapter.toJson(writer, value.playersInLevel)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 63 is 21 + 41 + 1, the length of the built string.
        return buildString(63) {
            append("GeneratedJsonAdapter(").append("PlayerChallengeData.ChallengeStatWithTime").append(')')
        }
    }
}
