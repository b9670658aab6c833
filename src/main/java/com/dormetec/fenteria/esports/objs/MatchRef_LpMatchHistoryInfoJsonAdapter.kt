/*
 * Converts LpMatchHistoryInfo to and from a JSON object holding a required kind and nullable
 * apiVersion and riotPlatformGameId. fromJson fills local slots in whatever order names arrive and
 * constructs the value once the object closes; toJson writes the three names in declaration order.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatchRef_LpMatchHistoryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchRef.LpMatchHistoryInfo>() {
  /**
   * selectName returns a position in this list, so index 0 is kind, 1 apiVersion and 2
   * riotPlatformGameId; reordering it without the when branches misroutes values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "kind",
    "apiVersion",
    "riotPlatformGameId",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "kind",
  )
  /**
   * One nullable adapter serves both optional fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "apiVersion"
  )

  /**
   * 49 = 21 prefix characters + 27 for the name + 1 closing paren.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("MatchRef.LpMatchHistoryInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MatchRef.LpMatchHistoryInfo {
    var kind: String? = null
    var apiVersion: String? = null
    var riotPlatformGameId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        1 -> apiVersion = nullableStringAdapter.fromJson(reader)
        // A repeated name overwrites the earlier value, so the last one wins.
        2 -> riotPlatformGameId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MatchRef.LpMatchHistoryInfo(
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      apiVersion = apiVersion,
      riotPlatformGameId = riotPlatformGameId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MatchRef.LpMatchHistoryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("apiVersion")
    nullableStringAdapter.toJson(writer, value_.apiVersion)
    writer.name("riotPlatformGameId")
    nullableStringAdapter.toJson(writer, value_.riotPlatformGameId)
    writer.endObject()
  }
}
