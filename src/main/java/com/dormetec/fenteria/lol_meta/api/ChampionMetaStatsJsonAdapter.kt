/*
 * Converts ChampionMetaStats to and from a flat JSON object of seven keys. Every field is
 * nullable, so a missing key and an explicit null both read as null, unlike the ChampionMetaModel
 * adapter, which throws on either. Only three delegate adapters exist: one for strings, one for
 * Int and one for Double. Each is reused for every field of its type. Unknown keys are skipped.
 */
package com.dormetec.fenteria.lol_meta.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ChampionMetaStatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChampionMetaStats>() {
  /**
   * The position of each name is the index matched by the when branches in fromJson (0 for key
   * through 6 for games).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "influence", "winRate",
      "adjustedPickRate", "banRate", "roleId", "games")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * The boxed Integer type lets this adapter read and write JSON null, and it also serves roleId
   * and games.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "influence")

  /**
   * This adapter also serves adjustedPickRate and banRate.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "winRate")

  /**
   * Every local starts as null, and the result is built from whatever keys appeared, so even an
   * empty object is accepted.
   */
  public override fun fromJson(reader: JsonReader): ChampionMetaStats {
    var key: String? = null
    var influence: Int? = null
    var winRate: Double? = null
    var adjustedPickRate: Double? = null
    var banRate: Double? = null
    var roleId: Int? = null
    var games: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> influence = nullableIntAdapter.fromJson(reader)
        2 -> winRate = nullableDoubleAdapter.fromJson(reader)
        3 -> adjustedPickRate = nullableDoubleAdapter.fromJson(reader)
        4 -> banRate = nullableDoubleAdapter.fromJson(reader)
        5 -> roleId = nullableIntAdapter.fromJson(reader)
        // If a key repeats, the last value read wins.
        6 -> games = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return ChampionMetaStats(
        key = key,
        influence = influence,
        winRate = winRate,
        adjustedPickRate = adjustedPickRate,
        banRate = banRate,
        roleId = roleId,
        games = games
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChampionMetaStats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written in a fixed order, and whether null fields keep their key depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("influence")
    nullableIntAdapter.toJson(writer, value_.influence)
    writer.name("winRate")
    nullableDoubleAdapter.toJson(writer, value_.winRate)
    writer.name("adjustedPickRate")
    nullableDoubleAdapter.toJson(writer, value_.adjustedPickRate)
    writer.name("banRate")
    nullableDoubleAdapter.toJson(writer, value_.banRate)
    writer.name("roleId")
    nullableIntAdapter.toJson(writer, value_.roleId)
    writer.name("games")
    nullableIntAdapter.toJson(writer, value_.games)
    writer.endObject()
  }

  /**
   * The 39 only sets the builder's initial capacity.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChampionMetaStats").append(')')
    }
}
