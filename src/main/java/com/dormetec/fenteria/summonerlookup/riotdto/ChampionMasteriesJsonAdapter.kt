/*
 * Converts between a JSON object and a ChampionMasteries instance using Moshi. fromJson walks the
 * object's names once. It maps each known name through the options table to a slot index and
 * decodes its value with one of three shared boxed-type adapters built from the given Moshi. Names
 * it does not know are skipped, fields that never appear stay null, and a name repeated in the
 * input keeps its last value. toJson writes the same eight names in table order, and unknown input
 * names are not carried over.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Json adapter for ChampionMasteries
 */
class ChampionMasteriesJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionMasteries>() {
    /**
     * selectName returns positions in this list, so index 0 is chestGranted and 7 is lastPlayTime;
     * reordering entries here means reordering the when branches in fromJson to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chestGranted",
            "championLevel",
            "championPoints",
            "championId",
            "playerId",
            "championPointsUntilNextLevel",
            "championPointsSinceLastLevel",
            "lastPlayTime"
        )

    /**
     * Reads the JSON name chestGranted into the property isChestGranted, so the JSON name and the
     * property name differ for this field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isChestGranted"
    )

    /**
     * One Int adapter serves all four Int fields and the Long adapter below serves all three Long
     * fields, whatever field name each was created with.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "championLevel"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "championPointsUntilNextLevel"
    )

    /**
     * The reader must be positioned at the start of an object, since beginObject is called first,
     * and each local is overwritten only when its name appears.
     */
    override fun fromJson(reader: JsonReader): ChampionMasteries {
        reader.beginObject()
        var isChestGranted: Boolean? = null
        var championLevel: Int? = null
        var championPoints: Int? = null
        var championId: Int? = null
        var playerId: Int? = null
        var championPointsUntilNextLevel: Long? = null
        var championPointsSinceLastLevel: Long? = null
        var lastPlayTime: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

            // Unknown name, skip it.
                -1 -> {
                    // For -1, selectName leaves the name unconsumed, so both the name and its
                    // value are skipped before the next pass.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    isChestGranted = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    championLevel = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    championPoints = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    championId = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    playerId = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    championPointsUntilNextLevel = nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    championPointsSinceLastLevel = nullableLongAdapter.fromJson(reader)
                }
                7 -> {
                    lastPlayTime = nullableLongAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Fields that were absent are passed explicitly as null, so no constructor defaults apply
        // here, unlike the masked path in the ChampionMastery adapter.
        return ChampionMasteries(
            isChestGranted = isChestGranted,
            championLevel = championLevel,
            championPoints = championPoints,
            championId = championId,
            playerId = playerId,
            championPointsUntilNextLevel = championPointsUntilNextLevel,
            championPointsSinceLastLevel = championPointsSinceLastLevel,
            lastPlayTime = lastPlayTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChampionMasteries?) {
        if (value_ == null) {
            // A null value is rejected, and writing a null ChampionMasteries needs the nullSafe()
            // wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chestGranted")
        nullableBooleanAdapter.toJson(writer, value_.isChestGranted)
        writer.name("championLevel")
        nullableIntAdapter.toJson(writer, value_.championLevel)
        writer.name("championPoints")
        nullableIntAdapter.toJson(writer, value_.championPoints)
        writer.name("championId")
        nullableIntAdapter.toJson(writer, value_.championId)
        writer.name("playerId")
        nullableIntAdapter.toJson(writer, value_.playerId)
        writer.name("championPointsUntilNextLevel")
        nullableLongAdapter.toJson(writer, value_.championPointsUntilNextLevel)
        writer.name("championPointsSinceLastLevel")
        nullableLongAdapter.toJson(writer, value_.championPointsSinceLastLevel)
        writer.name("lastPlayTime")
        nullableLongAdapter.toJson(writer, value_.lastPlayTime)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is exactly the length of the appended literal.
        return StringBuilder(39).append("GeneratedJsonAdapter(ChampionMasteries)").toString()
    }
}
