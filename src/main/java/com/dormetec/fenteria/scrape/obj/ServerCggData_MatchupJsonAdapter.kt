/*
 * Converts a ServerCggData.Matchup to and from a JSON object with the keys games, winRate, key and
 * nwr. fromJson makes one pass over the object and matches each name against the options table. It
 * hands each value to the adapter for that field's type and builds the Matchup only after the
 * closing brace, so games and winRate must have appeared by then. toJson writes the four keys in a
 * fixed order through the same adapters.
 */
package com.dormetec.fenteria.scrape.obj

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ServerCggData_MatchupJsonAdapter(moshi: Moshi) : JsonAdapter<ServerCggData.Matchup>() {
  /**
   * selectName returns a name's position in this list, so the order here must match the branch
   * numbers in fromJson; a name that matches nothing gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("games", "winRate", "key", "nwr")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "games")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
      "winRate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "key")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
      emptySet(), "nwr")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ServerCggData.Matchup").append(')') }

  public override fun fromJson(reader: JsonReader): ServerCggData.Matchup {
    var games: Int? = null
    var winRate: Double? = null
    var key: String? = null
    var nwr: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for games or winRate throws here, while a key that never appears is
        // caught after the loop by missingProperty; a repeated key overwrites the earlier value.
        0 -> games = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("games", "games", reader)
        1 -> winRate = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("winRate", "winRate",
            reader)
        2 -> key = nullableStringAdapter.fromJson(reader)
        3 -> nwr = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ServerCggData.Matchup(
        games = games ?: throw Util.missingProperty("games", "games", reader),
        winRate = winRate ?: throw Util.missingProperty("winRate", "winRate", reader),
        key = key,
        nwr = nwr
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ServerCggData.Matchup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("games")
    intAdapter.toJson(writer, value_.games)
    writer.name("winRate")
    doubleAdapter.toJson(writer, value_.winRate)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("nwr")
    nullableDoubleAdapter.toJson(writer, value_.nwr)
    writer.endObject()
  }
}
