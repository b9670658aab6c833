/*
 * Maps BestGame.BestVspmGame to and from a JSON object with the keys visionScorePm, game,
 * championId and participantId. Each key's value goes through a nullable adapter resolved once
 * from Moshi. Reading accepts any key order and discards unknown keys, and writing emits the four
 * keys in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

public class BestGame_BestVspmGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BestGame.BestVspmGame>() {
  /**
   * Index positions in this list are the numbers matched in fromJson, so inserting a key here
   * shifts every branch after it.
   */
  private val options: Options = Options.of("visionScorePm" , "game"
      , "championId" , "participantId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "visionScorePm")

  private val nullableGameSelectorAdapter: JsonAdapter<GameSelector?> =
      moshi.adapter(GameSelector::class.java, emptySet(), "game")

  /**
   * The championId label only names the field in errors; participantId uses this adapter too.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

  public override fun fromJson(reader: JsonReader): BestGame.BestVspmGame {
    var visionScorePm: Double? = null
    var game: GameSelector? = null
    var championId: Int? = null
    var participantId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Keys that never appear leave their locals null, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> visionScorePm = nullableDoubleAdapter.fromJson(reader)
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
    return BestGame.BestVspmGame(
        visionScorePm = visionScorePm,
        game = game,
        championId = championId,
        participantId = participantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: BestGame.BestVspmGame?) {
    // Null throws rather than being written; nullSafe() is the wrapper for writing nullable
    // values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are named, and serializeNulls on the writer decides whether they stay in the
    // output.
    writer.beginObject()
    writer.name("visionScorePm")
    nullableDoubleAdapter.toJson(writer, value.visionScorePm)
    writer.name("game")
    nullableGameSelectorAdapter.toJson(writer, value.game)
    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)
    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)
    writer.endObject()
  }

  /**
   * 43 is the exact length: 21 prefix characters, 21 for BestGame.BestVspmGame and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BestGame.BestVspmGame").append(')') }
}
