/*
 * Converts BestGame.BestKdaGame to and from a JSON object holding kills, deaths, assists, game,
 * championId and participantId. One Long adapter is shared by the three count fields, and one Int
 * adapter by the two id fields; both are fetched once from Moshi. fromJson gathers the keys in any
 * order into locals and builds the object after endObject. toJson emits all six keys in a fixed
 * order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

public class BestGame_BestKdaGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BestGame.BestKdaGame>() {
  /**
   * selectName maps each key to its position here (kills 0 through participantId 5), matching the
   * branches in fromJson.
   */
  private val options: Options = Options.of("kills" , "deaths" , "assists"
      , "game" , "championId" , "participantId")

  /**
   * The kills label appears only in error messages; deaths and assists are read and written with
   * this same adapter.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "kills")

  private val nullableGameSelectorAdapter: JsonAdapter<GameSelector?> =
      moshi.adapter(GameSelector::class.java, emptySet(), "game")

  /**
   * Also used for participantId despite being labelled championId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

  public override fun fromJson(reader: JsonReader): BestGame.BestKdaGame {
    var kills: Long? = null
    var deaths: Long? = null
    var assists: Long? = null
    var game: GameSelector? = null
    var championId: Int? = null
    var participantId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An absent key leaves its local null, and a repeated key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> kills = nullableLongAdapter.fromJson(reader)
        1 -> deaths = nullableLongAdapter.fromJson(reader)
        2 -> assists = nullableLongAdapter.fromJson(reader)
        3 -> game = nullableGameSelectorAdapter.fromJson(reader)
        4 -> championId = nullableIntAdapter.fromJson(reader)
        5 -> participantId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BestGame.BestKdaGame(
        kills = kills,
        deaths = deaths,
        assists = assists,
        game = game,
        championId = championId,
        participantId = participantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: BestGame.BestKdaGame?) {
    // Null is rejected instead of written; nullSafe() wraps this adapter when null must be written
    // as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null counts are still given a name, so serializeNulls on the writer decides whether they
    // appear.
    writer.beginObject()
    writer.name("kills")
    nullableLongAdapter.toJson(writer, value.kills)
    writer.name("deaths")
    nullableLongAdapter.toJson(writer, value.deaths)
    writer.name("assists")
    nullableLongAdapter.toJson(writer, value.assists)
    writer.name("game")
    nullableGameSelectorAdapter.toJson(writer, value.game)
    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)
    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)
    writer.endObject()
  }

  /**
   * Capacity 42 equals 21 prefix characters plus 20 for the type name plus one parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BestGame.BestKdaGame").append(')') }
}
