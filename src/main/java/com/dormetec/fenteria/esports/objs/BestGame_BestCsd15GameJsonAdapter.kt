/*
 * Reads and writes a BestCsd15Game as a JSON object with four keys. Three nullable delegate
 * adapters are shared across the fields, and the integer one serves both id fields. `fromJson`
 * starts every field at null and fills it only when its key appears, so a missing key or a JSON
 * null gives null. If a key repeats, the last value wins. `toJson` writes all four names in a
 * fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BestGame_BestCsd15GameJsonAdapter(moshi: Moshi) : JsonAdapter<BestGame.BestCsd15Game>() {
  /**
   * `selectName` returns a key's position in this list, so the order here must match the indices
   * in `fromJson`'s branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "csd15", "game", "championId", "participantId")

  /**
   * `javaObjectType` gives the boxed Long, which can hold null; the last argument names the field
   * for errors.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
    Long::class.javaObjectType, emptySet(), "csd15")

  private val nullableGameSelectorAdapter: JsonAdapter<GameSelector?> = moshi.adapter(GameSelector::class.java,
      emptySet(), "game")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
    Int::class.javaObjectType, emptySet(), "championId")

  override fun toString(): String {
    // The initial capacity 44 equals the length of the finished string.
    return buildString(44) {
      append("GeneratedJsonAdapter(").append("BestGame.BestCsd15Game").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): BestGame.BestCsd15Game {
    var csd15: Long? = null
    var game: GameSelector? = null
    var championId: Int? = null
    var participantId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key "championId" gives index 2 and goes to the integer adapter.
      when (reader.selectName(options)) {
        0 -> {
          csd15 = nullableLongAdapter.fromJson(reader)
        }
        1 -> {
          game = nullableGameSelectorAdapter.fromJson(reader)
        }
        2 -> {
          championId = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          participantId = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BestGame.BestCsd15Game(
        csd15 = csd15,
        game = game,
        championId = championId,
        participantId = participantId)
  }

  override fun toJson(writer: JsonWriter, value: BestGame.BestCsd15Game?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() handles null before this
    // method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("csd15")
    nullableLongAdapter.toJson(writer, value.csd15)
    writer.name("game")
    nullableGameSelectorAdapter.toJson(writer, value.game)
    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)
    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)
    writer.endObject()
  }
}
