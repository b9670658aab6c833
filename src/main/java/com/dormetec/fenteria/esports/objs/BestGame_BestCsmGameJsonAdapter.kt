/*
 * Maps BestGame.BestCsmGame to and from a JSON object with the keys csm, game, championId and
 * participantId. Each value goes through a nullable adapter fetched once from the given Moshi.
 * fromJson accepts the keys in any order and skips unknown ones, while toJson writes all four keys
 * in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

public class BestGame_BestCsmGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BestGame.BestCsmGame>() {
  /**
   * selectName returns a key's index in this list, so the branch numbers in fromJson depend on
   * this order.
   */
  private val options: Options = Options.of("csm" , "game" , "championId"
      , "participantId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "csm")

  private val nullableGameSelectorAdapter: JsonAdapter<GameSelector?> =
      moshi.adapter(GameSelector::class.java, emptySet(), "game")

  /**
   * The name passed here only labels error messages; the same adapter also serves participantId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

  public override fun fromJson(reader: JsonReader): BestGame.BestCsmGame {
    var csm: Double? = null
    var game: GameSelector? = null
    var championId: Int? = null
    var participantId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An absent key leaves its local null, and a repeated key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> csm = nullableDoubleAdapter.fromJson(reader)
        1 -> game = nullableGameSelectorAdapter.fromJson(reader)
        2 -> championId = nullableIntAdapter.fromJson(reader)
        3 -> participantId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BestGame.BestCsmGame(
        csm = csm,
        game = game,
        championId = championId,
        participantId = participantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: BestGame.BestCsmGame?) {
    // Null is refused here; wrapping this adapter with nullSafe() makes a null value come out as a
    // JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether a null field still appears in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("csm")
    nullableDoubleAdapter.toJson(writer, value.csm)
    writer.name("game")
    nullableGameSelectorAdapter.toJson(writer, value.game)
    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)
    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)
    writer.endObject()
  }

  /**
   * Capacity 42 fits exactly: 21 prefix characters, 20 for the type name and one closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BestGame.BestCsmGame").append(')') }
}
