/*
 * Converts MatchHistoryInfo, the subtype MatchRefAdapter picks for kind "riot", to and from a JSON
 * object with a required kind and nullable realm, gameId and gameHash. Reading walks the names
 * once, routing each through options and skipping unknown ones, then requires kind; writing emits
 * all four names in declaration order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatchRef_MatchHistoryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchRef.MatchHistoryInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "kind",
    "realm",
    "gameId",
    "gameHash",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "kind",
  )
  /**
   * Shared by realm, gameId and gameHash despite being requested under the realm name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "realm"
  )

  /**
   * 47 = 21 + 25 + 1 characters, the exact output length.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("MatchRef.MatchHistoryInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MatchRef.MatchHistoryInfo {
    var kind: String? = null
    var realm: String? = null
    var gameId: String? = null
    var gameHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        1 -> realm = nullableStringAdapter.fromJson(reader)
        2 -> gameId = nullableStringAdapter.fromJson(reader)
        3 -> gameHash = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Fields absent from the input stay null; only kind is mandatory, so {"kind":"riot"} yields
    // all three identifiers null.
    reader.endObject()
    return MatchRef.MatchHistoryInfo(
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      realm = realm,
      gameId = gameId,
      gameHash = gameHash,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MatchRef.MatchHistoryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    // For a null realm, the writer's serializeNulls setting decides whether the name is kept in
    // the output.
    writer.name("realm")
    nullableStringAdapter.toJson(writer, value_.realm)
    writer.name("gameId")
    nullableStringAdapter.toJson(writer, value_.gameId)
    writer.name("gameHash")
    nullableStringAdapter.toJson(writer, value_.gameHash)
    writer.endObject()
  }
}
