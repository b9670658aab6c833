package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import f7.A_2
import f7.k_2
import f7.o_2
import f7.t_2

/**
 * Json adapter for ChampionMasteries
 */
class ChampionMasteriesJsonAdapter(moshi: A_2) : k_2<ChampionMasteries>() {
    /**
     * Each name's position in this list is the index the when branches below match. Inserting or
     * reordering a name means renumbering those branches.
     */
    private val options: o_2 =
        o_2.a(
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
     * Only chestGranted uses this adapter, and its value is stored in isChestGranted.
     */
    private val nullableBooleanAdapter: k_2<Boolean?> = moshi.b(
        Boolean::class.javaObjectType,
        emptySet(),
        "isChestGranted"
    )

    private val nullableIntAdapter: k_2<Int?> = moshi.b(
        Int::class.javaObjectType,
        emptySet(),
        "championLevel"
    )

    /**
     * All three Long fields share this adapter, while championPoints stays on the Int adapter.
     */
    private val nullableLongAdapter: k_2<Long?> = moshi.b(
        Long::class.javaObjectType,
        emptySet(),
        "championPointsUntilNextLevel"
    )

    /**
     * No defaults apply here. A field missing from the input, or given as null, stays null in the
     * result, and a repeated key keeps its last value.
     */
    override fun a(reader: JsonReader): ChampionMasteries {
        reader.c()
        var isChestGranted: Boolean? = null
        var championLevel: Int? = null
        var championPoints: Int? = null
        var championId: Int? = null
        var playerId: Int? = null
        var championPointsUntilNextLevel: Long? = null
        var championPointsSinceLastLevel: Long? = null
        var lastPlayTime: Long? = null

        while (reader.o()) {
            when (reader.M(options)) {

            // Unknown name, skip it.
                -1 -> {
                    reader.O()
                    reader.P()
                    continue
                }
                0 -> {
                    isChestGranted = nullableBooleanAdapter.a(reader)
                }
                1 -> {
                    championLevel = nullableIntAdapter.a(reader)
                }
                2 -> {
                    championPoints = nullableIntAdapter.a(reader)
                }
                3 -> {
                    championId = nullableIntAdapter.a(reader)
                }
                4 -> {
                    playerId = nullableIntAdapter.a(reader)
                }
                5 -> {
                    championPointsUntilNextLevel = nullableLongAdapter.a(reader)
                }
                6 -> {
                    championPointsSinceLastLevel = nullableLongAdapter.a(reader)
                }
                7 -> {
                    lastPlayTime = nullableLongAdapter.a(reader)
                }
            }
        }
        reader.h()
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

    /**
     * Keys are written in a fixed order that mirrors the options list.
     */
    override fun f(writer: t_2, value_: ChampionMasteries?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("chestGranted")
        nullableBooleanAdapter.f(writer, value_.isChestGranted)
        writer.i("championLevel")
        nullableIntAdapter.f(writer, value_.championLevel)
        writer.i("championPoints")
        nullableIntAdapter.f(writer, value_.championPoints)
        writer.i("championId")
        nullableIntAdapter.f(writer, value_.championId)
        writer.i("playerId")
        nullableIntAdapter.f(writer, value_.playerId)
        writer.i("championPointsUntilNextLevel")
        nullableLongAdapter.f(writer, value_.championPointsUntilNextLevel)
        writer.i("championPointsSinceLastLevel")
        nullableLongAdapter.f(writer, value_.championPointsSinceLastLevel)
        writer.i("lastPlayTime")
        nullableLongAdapter.f(writer, value_.lastPlayTime)
        writer.g()
    }

    /**
     * 39 is the exact length of the appended text, so the builder never grows.
     */
    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(ChampionMasteries)").toString()
    }
}
