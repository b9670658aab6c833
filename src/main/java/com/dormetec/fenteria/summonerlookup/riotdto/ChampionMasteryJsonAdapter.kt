package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2
import h7.e_2
import java.lang.reflect.Constructor

/**
 * Json adapter for ChampionMastery
 */
class ChampionMasteryJsonAdapter(moshi: A_2) : k_2<ChampionMastery>() {
    @Volatile
    private var constructorRef: Constructor<ChampionMastery>? = null

    private val options: o_2 =
        o_2.a(
            "id",
            "level",
            "points",
            "lastPlayTime",
            "pointsSinceLastLevel",
            "pointsUntilNextLevel",
            "tokensEarned"
        )

    /**
     * This one instance decodes every Int? field, not just id.
     */
    private val nullableIntAdapter: k_2<Int?> =
        moshi.b(
            Int::class.javaObjectType,
            emptySet(),
            "id"
        )

    private val nullableLongAdapter: k_2<Long?> =
        moshi.b(
            Long::class.javaObjectType,
            emptySet(),
            "lastPlayTime"
        )

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value.
     */
    override fun a(reader: JsonReader): ChampionMastery {
        reader.c()
        // Each cleared bit marks a field that was read; set bits fall back to constructor defaults.
        var mask = -1
        var id: Int? = null
        var level: Int? = null
        var points: Int? = null
        var lastPlayTime: Long? = null
        var pointsSinceLastLevel: Int? = null
        var pointsUntilNextLevel: Int? = null
        var tokensEarned: Int? = null

        while (reader.o()) {
            when (reader.M(options)) {

                // Unknown name, skip it.
                -1 -> {
                    reader.O()
                    reader.P()
                    continue
                }
                0 -> {
                    id = nullableIntAdapter.a(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null stays null instead of becoming the default 0.
                    mask = mask and 1.inv()
                }
                1 -> {
                    level = nullableIntAdapter.a(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    points = nullableIntAdapter.a(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    lastPlayTime = nullableLongAdapter.a(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    pointsSinceLastLevel = nullableIntAdapter.a(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    pointsUntilNextLevel = nullableIntAdapter.a(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    tokensEarned = nullableIntAdapter.a(reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.h()
        // The seven fields clear bits 1 through 64, and -1 with 127 cleared is -128, so only input
        // holding every key takes the direct call. For example, a missing tokensEarned leaves bit
        // 64 set, giving -64.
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
                    e_2.c
                ).also { this.constructorRef = it }
            // Argument order must match the lookup above: the seven fields, then mask, whose set
            // bits select the constructor defaults, then null for the last parameter.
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

    override fun f(writer: t_2, value_: ChampionMastery?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("id")
        nullableIntAdapter.f(writer, value_.id)
        writer.i("level")
        nullableIntAdapter.f(writer, value_.level)
        writer.i("points")
        nullableIntAdapter.f(writer, value_.points)
        writer.i("lastPlayTime")
        nullableLongAdapter.f(writer, value_.lastPlayTime)
        writer.i("pointsSinceLastLevel")
        nullableIntAdapter.f(writer, value_.pointsSinceLastLevel)
        writer.i("pointsUntilNextLevel")
        nullableIntAdapter.f(writer, value_.pointsUntilNextLevel)
        writer.i("tokensEarned")
        nullableIntAdapter.f(writer, value_.tokensEarned)
        writer.g()
    }

    override fun toString(): String {
        // 37 is the exact length of the appended text.
        return StringBuilder(37).append("GeneratedJsonAdapter(ChampionMastery)").toString()
    }
}
