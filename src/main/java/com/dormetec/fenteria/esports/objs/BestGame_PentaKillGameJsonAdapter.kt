/*
 * Converts BestGame.PentaKillGame to and from a JSON object with pentakills, game, championId and
 * participantId. One Int adapter handles all three integer keys and one adapter handles game; both
 * are fetched once from Moshi. fromJson reads the keys in any order and skips unknown ones, and
 * toJson writes the four keys in a fixed order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

public class BestGame_PentaKillGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BestGame.PentaKillGame>() {
  /**
   * selectName returns positions in this list, and these are the indices 0 to 3 used in fromJson.
   */
  private val options: Options = Options.of("pentakills" , "game"
      , "championId" , "participantId")

  /**
   * Labelled pentakills for error messages only, this adapter also reads and writes championId and
   * participantId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "pentakills")

  private val nullableGameSelectorAdapter: JsonAdapter<GameSelector?> =
      moshi.adapter(GameSelector::class.java, emptySet(), "game")

  public override fun fromJson(reader: JsonReader): BestGame.PentaKillGame {
    var pentakills: Int? = null
    var game: GameSelector? = null
    var championId: Int? = null
    var participantId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that never appears leaves its local null, and the last of any repeated keys wins.
      when (reader.selectName(options)) {
        0 -> pentakills = nullableIntAdapter.fromJson(reader)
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
    return BestGame.PentaKillGame(
        pentakills = pentakills,
        game = game,
        championId = championId,
        participantId = participantId
    )
  }

  public override fun toJson(writer: JsonWriter, value: BestGame.PentaKillGame?) {
    // Null is refused; wrapping with nullSafe() writes null as JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields still get a name, and the writer's serializeNulls setting decides whether they
    // appear.
    writer.beginObject()
    writer.name("pentakills")
    nullableIntAdapter.toJson(writer, value.pentakills)
    writer.name("game")
    nullableGameSelectorAdapter.toJson(writer, value.game)
    writer.name("championId")
    nullableIntAdapter.toJson(writer, value.championId)
    writer.name("participantId")
    nullableIntAdapter.toJson(writer, value.participantId)
    writer.endObject()
  }

  /**
   * 44 fits exactly: 21 prefix characters, 22 for the type name and one parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BestGame.PentaKillGame").append(')') }
}
