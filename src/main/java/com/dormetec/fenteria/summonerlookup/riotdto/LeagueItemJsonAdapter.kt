/*
 * Converts a LeagueItem to and from a JSON object for Moshi. Four delegate adapters, built once
 * from the Moshi instance, handle the Boolean, Int, String and MiniSeriesInfo values, and the
 * options table fixes an index for each known key. fromJson reads keys in any order into local
 * nullable variables and then builds one LeagueItem, while toJson writes all eleven keys in one
 * fixed order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import app.util.UiHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LeagueItemJsonAdapter(moshi: Moshi) : JsonAdapter<LeagueItem>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with the numbered branches in fromJson; a new key is appended here and given a matching
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("freshBlood", "wins", "summonerName", "miniSeries",
            "inactive", "veteran", "hotStreak", "rank", "leaguePoints", "losses", "summonerId")
    /**
     * One adapter per value type is shared by every field of that type, so this Boolean adapter
     * serves freshBlood, inactive, veteran and hotStreak alike.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "freshBlood")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "wins")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "summonerName")
    private val nullableMiniSeriesInfoAdapter: JsonAdapter<LeagueEntry.MiniSeriesInfo?> = moshi.adapter(LeagueEntry.MiniSeriesInfo::class.java, emptySet(), "miniSeries")

    override fun fromJson(reader: JsonReader): LeagueItem? {
        reader.beginObject()
        var freshBlood: Boolean? = null
        var wins: Int? = null
        var summonerName: String? = null
        var miniSeries: LeagueEntry.MiniSeriesInfo? = null
        var inactive: Boolean? = null
        var veteran: Boolean? = null
        var hotStreak: Boolean? = null
        var rank: String? = null
        var leaguePoints: Int? = null
        var losses: Int? = null
        var summonerId: String? = null
        // A key that appears twice overwrites the earlier value, and a key absent from the input
        // leaves its variable null.
        while (reader.hasNext()) {
            // selectName returns the key's index, or -1 without consuming the name when the key is
            // not listed, which is why the -1 branch must skip the name before skipping its value.
            when (reader.selectName(this.options)) {
                0 -> freshBlood = nullableBooleanAdapter.fromJson(reader)
                1 -> wins = nullableIntAdapter.fromJson(reader)
                2 -> summonerName = nullableStringAdapter.fromJson(reader)
                3 -> miniSeries = nullableMiniSeriesInfoAdapter.fromJson(reader)
                4 -> inactive = nullableBooleanAdapter.fromJson(reader)
                5 -> veteran = nullableBooleanAdapter.fromJson(reader)
                6 -> hotStreak = nullableBooleanAdapter.fromJson(reader)
                7 -> rank = nullableStringAdapter.fromJson(reader)
                8 -> leaguePoints = nullableIntAdapter.fromJson(reader)
                9 -> losses = nullableIntAdapter.fromJson(reader)
                10 -> summonerId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is passed explicitly, so an absent key yields null even if LeagueItem
        // declares another default, and no key is required.
        return LeagueItem(
                freshBlood = freshBlood,
                wins = wins,
                summonerName = summonerName,
                miniSeries = miniSeries,
                inactive = inactive,
                veteran = veteran,
                hotStreak = hotStreak,
                rank = rank,
                leaguePoints = leaguePoints,
                losses = losses,
                summonerId = summonerId
        )
    }

    override fun toJson(writer: JsonWriter, value: LeagueItem?) {
        if (value == null) {
            // Null cannot be written as an object here; a caller holding a possibly null value
            // must use the nullSafe wrapper, which writes JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freshBlood")
        nullableBooleanAdapter.toJson(writer, value.freshBlood)
        writer.name("wins")
        nullableIntAdapter.toJson(writer, value.wins)
        writer.name("summonerName")
        nullableStringAdapter.toJson(writer, value.summonerName)
        writer.name("miniSeries")
        nullableMiniSeriesInfoAdapter.toJson(writer, value.miniSeries)
        writer.name("inactive")
        nullableBooleanAdapter.toJson(writer, value.inactive)
        writer.name("veteran")
        nullableBooleanAdapter.toJson(writer, value.veteran)
        writer.name("hotStreak")
        nullableBooleanAdapter.toJson(writer, value.hotStreak)
        writer.name("rank")
        nullableStringAdapter.toJson(writer, value.rank)
        writer.name("leaguePoints")
        nullableIntAdapter.toJson(writer, value.leaguePoints)
        writer.name("losses")
        nullableIntAdapter.toJson(writer, value.losses)
        writer.name("summonerId")
        nullableStringAdapter.toJson(writer, value.summonerId)
        writer.endObject()
    }

    override fun toString(): String {
        return UiHelpers.buildStringWithCapacity(32, "GeneratedJsonAdapter(LeagueItem)", "toString(...)")
    }
}
