/*
 * Reads and writes BestGame.BestDpmGame as a JSON object with the keys dpm, game, championId and
 * participantId. Values pass through nullable adapters that are resolved once when the adapter is
 * built. Parsing tolerates any key order and extra keys, and writing always emits the four keys in
 * the same order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

public class BestGame_BestDpmGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BestGame.BestDpmGame>() {
  /**
   * The indices 0 to 3 in fromJson are positions in this list, so reordering it changes which
   * local each key fills.
   */
  private val options: Options = Options.of("dpm" , "game" , "championId"
      , "participantId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "dpm")

  private val nullableGameSelectorAdapter: JsonAdapter<GameSelector?> =
      moshi.adapter(GameSelector::class.java, emptySet(), "game")

  /**
   * Labelled championId only for error messages, this adapter also reads and writes participantId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "championId")

  public override fun fromJson(reader: JsonReader): BestGame.BestDpmGame {
    var dpm: Double? = null
    var game: GameSelector? = null
    var championId: Int? = null
    var participantId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Missing keys stay null, a duplicated key overwrites the earlier value, and -1 marks any
      // name not in options.
      when (reader.selectName(options)) {
        0 -> dpm = nullableDoubleAdapter.fromJson(reader)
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
    return BestGame.BestDpmGame(
        dpm = dpm,
        game = game,
        championId = championId,
        participantId = participantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: BestGame.BestDpmGame?) {
    // Null input throws; nullSafe() is the wrapper that turns null into a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field is still named here, and the writer's serializeNulls setting decides whether it
    // is kept.
    writer.beginObject()
    writer.name("dpm")
    nullableDoubleAdapter.toJson(writer, value.dpm)
    writer.name("game")
    nullableGameSelectorAdapter.toJson(writer, value.game)
    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)
    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)
    writer.endObject()
  }

  /**
   * 42 is the exact result length: 21 prefix characters, 20 for the type name and one parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BestGame.BestDpmGame").append(')') }
}
