/*
 * Converts between a JSON object and a ChampionMastery instance using Moshi, and tells a field
 * that is absent apart from one given as null. fromJson decodes each known name through two shared
 * boxed adapters and clears that field's bit in a mask. If every field was seen, it calls the
 * public constructor. Otherwise it calls Kotlin's synthetic defaults constructor, so absent fields
 * take their declared defaults of 0 or 0L, and that constructor is looked up by reflection once
 * and cached in constructorRef. toJson writes all seven names in table order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Json adapter for ChampionMastery
 */
class ChampionMasteryJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionMastery>() {
    @Volatile
    private var constructorRef: Constructor<ChampionMastery>? = null

    /**
     * Option index i pairs with mask bit 1 shl i; for example index 3, lastPlayTime, clears the
     * bit of value 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "level",
            "points",
            "lastPlayTime",
            "pointsSinceLastLevel",
            "pointsUntilNextLevel",
            "tokensEarned"
        )

    /**
     * Decodes all six Int fields, while the Long adapter below decodes only lastPlayTime.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "id"
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "lastPlayTime"
        )

    override fun fromJson(reader: JsonReader): ChampionMastery {
        reader.beginObject()
        // Each cleared bit marks a field that was read; set bits fall back to constructor defaults.
        var mask = -1
        var id: Int? = null
        var level: Int? = null
        var points: Int? = null
        var lastPlayTime: Long? = null
        var pointsSinceLastLevel: Int? = null
        var pointsUntilNextLevel: Int? = null
        var tokensEarned: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // Unknown name, skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so the field stays null instead of
                    // becoming the constructor default 0.
                    mask = mask and 1.inv()
                }
                1 -> {
                    level = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    points = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    lastPlayTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    pointsSinceLastLevel = nullableIntAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    pointsUntilNextLevel = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    tokensEarned = nullableIntAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its seven low bits cleared is -128, which happens only when every one of the
        // seven names appeared at least once.
        return if (mask == -128) {
            ChampionMastery(
                id = id,
                level = level,
                points = points,
                lastPlayTime = lastPlayTime,
                pointsSinceLastLevel = pointsSinceLastLevel,
                pointsUntilNextLevel = pointsUntilNextLevel,
                tokensEarned = tokensEarned
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor
            val localConstructor: Constructor<ChampionMastery> = this.constructorRef
                ?: ChampionMastery::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the lookup order: the seven field values, then the mask, whose set
            // bits tell the constructor which parameters take defaults, then null for the marker.
            // For example, input holding only id and level leaves mask -1 & ~1 & ~2 = -4, so
            // points through tokensEarned become 0 or 0L.
            localConstructor.newInstance(
                id,
                level,
                points,
                lastPlayTime,
                pointsSinceLastLevel,
                pointsUntilNextLevel,
                tokensEarned,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChampionMastery?) {
        if (value_ == null) {
            // Null values are rejected as in the other adapter, and callers wanting null output
            // need nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table used for reading.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("level")
        nullableIntAdapter.toJson(writer, value_.level)
        writer.name("points")
        nullableIntAdapter.toJson(writer, value_.points)
        writer.name("lastPlayTime")
        nullableLongAdapter.toJson(writer, value_.lastPlayTime)
        writer.name("pointsSinceLastLevel")
        nullableIntAdapter.toJson(writer, value_.pointsSinceLastLevel)
        writer.name("pointsUntilNextLevel")
        nullableIntAdapter.toJson(writer, value_.pointsUntilNextLevel)
        writer.name("tokensEarned")
        nullableIntAdapter.toJson(writer, value_.tokensEarned)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 37 matches the length of the appended literal.
        return StringBuilder(37).append("GeneratedJsonAdapter(ChampionMastery)").toString()
    }
}
