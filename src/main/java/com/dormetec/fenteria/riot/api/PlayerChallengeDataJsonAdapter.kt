/*
 * Converts a PlayerChallengeData to and from a JSON object with four required members:
 * totalPoints, categoryPoints, challenges and preferences. The Moshi instance supplies one adapter
 * per member once, in init, so nested objects, the map and the list are parsed by those delegates
 * and not here. fromJson collects the four values in locals while walking the object, checks them
 * in declared order, and builds the result only when all four are present. toJson writes the same
 * four names back in that order.
 */
package com.dormetec.fenteria.riot.api

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class PlayerChallengeDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerChallengeData>() {
    /**
     * The index order here must match the when branches in fromJson: a name matching "challenges"
     * yields 2, and any name not listed yields -1.
     */
    private val options: Options = Options.of("totalPoints", "categoryPoints", "challenges", "preferences")
    private val challengeStatAdapter: JsonAdapter<PlayerChallengeData.ChallengeStat>
    private val mapOfStringChallengeStatAdapter: JsonAdapter<Map<String, PlayerChallengeData.ChallengeStat>>
    private val listOfChallengeStatWithTimeAdapter: JsonAdapter<List<PlayerChallengeData.ChallengeStatWithTime>>
    private val challengePreferencesAdapter: JsonAdapter<PlayerChallengeData.ChallengePreferences>

    init {
        // One empty annotation set is shared by all four lookups, so each delegate is the plain
        // adapter Moshi holds for that type.
        val emptySet = emptySet<Annotation>()
        challengeStatAdapter = moshi.adapter(
            PlayerChallengeData.ChallengeStat::class.java, emptySet, "totalPoints"
        )
        // Types.newParameterizedType keeps the String key type and the ChallengeStat value type,
        // so the delegate parses each map value as a ChallengeStat and not as a raw map.
        mapOfStringChallengeStatAdapter = moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, PlayerChallengeData.ChallengeStat::class.java
            ), emptySet, "categoryPoints"
        )
        listOfChallengeStatWithTimeAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PlayerChallengeData.ChallengeStatWithTime::class.java
            ), emptySet, "challenges"
        )
        challengePreferencesAdapter = moshi.adapter(
            PlayerChallengeData.ChallengePreferences::class.java,
            emptySet, "preferences"
        )
    }

    /**
     * Reads one JSON object. Absent members and explicit nulls both end in an exception, never in
     * a partly filled result.
     */
    override fun fromJson(reader: JsonReader): PlayerChallengeData {
        reader.beginObject()
        var challengeStat: PlayerChallengeData.ChallengeStat? = null
        var map: Map<String, PlayerChallengeData.ChallengeStat>? = null
        var list: List<PlayerChallengeData.ChallengeStatWithTime>? = null
        var challengePreferences: PlayerChallengeData.ChallengePreferences? = null
        while (reader.hasNext()) {
            // selectName consumes a matching name and returns its index. On -1 the name is still
            // pending, so it has to be skipped before its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown member such as "extra": {"a": 1} is dropped whole, nested value
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If a name repeats, the later value overwrites the earlier one.
                    challengeStat = challengeStatAdapter.fromJson(reader)
                    if (challengeStat == null) {
                        // A member given as JSON null, such as "totalPoints": null, fails here
                        // with the reader's path, before any later member is read.
                        throw Util.unexpectedNull(
                            "totalPoints",
                            "totalPoints",
                            reader
                        )
                    }
                }

                1 -> {
                    map = mapOfStringChallengeStatAdapter.fromJson(reader)
                    if (map == null) {
                        throw Util.unexpectedNull(
                            "categoryPoints",
                            "categoryPoints",
                            reader
                        )
                    }
                }

                2 -> {
                    list = listOfChallengeStatWithTimeAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("challenges", "challenges", reader)
                    }
                }

                3 -> {
                    challengePreferences = challengePreferencesAdapter.fromJson(reader)
                    if (challengePreferences == null) {
                        throw Util.unexpectedNull("preferences", "preferences", reader)
                    }
                }
            }
        }
        // endObject must follow the loop so that the reader sits after the closing brace when
        // control returns to the caller.
        reader.endObject()
        // Missing members are reported in declared order. An object holding only "challenges" and
        // "preferences" fails on totalPoints, not on categoryPoints.
        return if (challengeStat == null) {
            throw Util.missingProperty("totalPoints", "totalPoints", reader)
        } else if (map == null) {
            throw Util.missingProperty("categoryPoints", "categoryPoints", reader)
        } else if (list == null) {
            throw Util.missingProperty("challenges", "challenges", reader)
        } else if (challengePreferences != null) {
            PlayerChallengeData(challengeStat, map, list, challengePreferences)
        } else {
            throw Util.missingProperty("preferences", "preferences", reader)
        }
    }

    /**
     * A null value throws instead of writing JSON null. Callers that want null output must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PlayerChallengeData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order that does not depend on the order of the input, each
        // followed by its delegate's output.
        writer.beginObject()
        writer.name("totalPoints")
        challengeStatAdapter.toJson(writer, value.totalPoints)
        writer.name("categoryPoints")
        mapOfStringChallengeStatAdapter.toJson(writer, value.categoryPoints)
        writer.name("challenges")
        listOfChallengeStatWithTimeAdapter.toJson(writer, value.challenges)
        writer.name("preferences")
        challengePreferencesAdapter.toJson(writer, value.preferences)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 41 equals the length of the built string: a 21-character prefix, the
        // 19-character type name and 1 closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("PlayerChallengeData").append(')')
        }
    }
}
