/*
 * Converts ChallengeLeaderboardWithSummonerDto to and from a JSON object with two keys, handing
 * each value to a Moshi adapter that is looked up once in the constructor. fromJson matches each
 * key against a prebuilt options table and acts on the returned index. A missing key leaves its
 * field null, and an unknown key is skipped. toJson passes both fields to their adapters in a
 * fixed order, even when they are null.
 */
package com.dormetec.fenteria.custom_api.api

import com.dormetec.fenteria.riot.api.ChallengeLeaderboardResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChallengeLeaderboardWithSummonerDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeLeaderboardWithSummonerDto>() {

    /**
     * The order in this list sets the indexes that selectName returns: 0 for leaderboard, 1 for
     * summoners, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf(
        "leaderboard",
        "summoners"
    ))

    private val leaderboardAdapter: JsonAdapter<ChallengeLeaderboardResult?> =
        moshi.adapter(ChallengeLeaderboardResult::class.java, emptySet(), "leaderboard")

    private val summonersAdapter: JsonAdapter<List<SummonerDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SummonerDto::class.java), emptySet(),
        "summoners")

    override fun toString(): String = "GeneratedJsonAdapter(${"ChallengeLeaderboardWithSummonerDto"})"

    override fun fromJson(reader: JsonReader): ChallengeLeaderboardWithSummonerDto {
        var leaderboard: ChallengeLeaderboardResult? = null
        var summoners: List<SummonerDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> leaderboard = this.leaderboardAdapter.fromJson(reader)
                1 -> summoners = this.summonersAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its whole value, even if the value is nested,
                    // keeps the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChallengeLeaderboardWithSummonerDto(
            leaderboard = leaderboard,
            summoners = summoners
        )
    }

    override fun toJson(writer: JsonWriter, value: ChallengeLeaderboardWithSummonerDto?) {
        if (value == null) {
            // A null top-level value is rejected here, so callers must wrap the adapter with
            // nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leaderboard")
        this.leaderboardAdapter.toJson(writer, value.leaderboard)
        writer.name("summoners")
        this.summonersAdapter.toJson(writer, value.summoners)
        writer.endObject()
    }
}
