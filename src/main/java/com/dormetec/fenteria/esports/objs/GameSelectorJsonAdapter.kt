/*
 * Converts GameSelector to and from JSON with Moshi, using a key-index read loop and a fixed-order
 * write. Only the five constructor properties are handled. gameId, matchName and gameNumber are
 * computed getters, so keys with those names are skipped on read and never written. All fields are
 * nullable, so missing keys read as null.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameSelectorJsonAdapter(moshi: Moshi) : JsonAdapter<GameSelector>() {
  private val options: JsonReader.Options = JsonReader.Options.of("matchId", "gameIndex", "team1Code", "team2Code", "matchRef")

  /**
   * One String adapter serves matchId, team1Code and team2Code. The matchId label passed here does
   * not limit which fields it reads.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "matchId")

  /**
   * javaObjectType asks for the boxed java.lang.Long, which can hold null, rather than the
   * primitive long.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "gameIndex")

  private val nullableMatchRefAdapter: JsonAdapter<MatchRef?> = moshi.adapter(MatchRef::class.java, emptySet(), "matchRef")

  override fun fromJson(reader: JsonReader): GameSelector {
    var matchId: String? = null
    var gameIndex: Long? = null
    var team1Code: String? = null
    var team2Code: String? = null
    var matchRef: MatchRef? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow options: 0 is matchId through 4 for matchRef, and -1 is any other key.
      when (reader.selectName(options)) {
        0 -> {
          matchId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          gameIndex = nullableLongAdapter.fromJson(reader)
        }
        2 -> {
          team1Code = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          team2Code = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          matchRef = nullableMatchRefAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GameSelector(
        matchId = matchId,
        gameIndex = gameIndex,
        team1Code = team1Code,
        team2Code = team2Code,
        matchRef = matchRef)
  }

  override fun toJson(writer: JsonWriter, value: GameSelector?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("matchId")
    nullableStringAdapter.toJson(writer, value.matchId)
    writer.name("gameIndex")
    nullableLongAdapter.toJson(writer, value.gameIndex)
    writer.name("team1Code")
    nullableStringAdapter.toJson(writer, value.team1Code)
    writer.name("team2Code")
    nullableStringAdapter.toJson(writer, value.team2Code)
    writer.name("matchRef")
    nullableMatchRefAdapter.toJson(writer, value.matchRef)
    writer.endObject()
  }

  /**
   * 34 is the exact length of GeneratedJsonAdapter(GameSelector): 21 plus 12 plus 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(")
      append("GameSelector")
      append(')')
    }
}
