/*
 * Converts CustomGameInfo.CustomTeamStats, which has only the optional totalKills, to and from
 * JSON.
 */
package com.dormetec.fenteria.summonerlookup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CustomGameInfo_CustomTeamStatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomGameInfo.CustomTeamStats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("totalKills")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalKills")

  /**
   * 52 is 21 prefix characters plus 30 characters of type name plus one closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CustomGameInfo.CustomTeamStats").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomGameInfo.CustomTeamStats {
    var totalKills: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // totalKills uses the boxed Int adapter, so a JSON null and a missing key both leave it
        // null.
        0 -> totalKills = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object, or one holding only unknown keys, still yields an instance with totalKills
    // null.
    return CustomGameInfo.CustomTeamStats(
        totalKills = totalKills
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomGameInfo.CustomTeamStats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A null totalKills goes through the nullable adapter, and the writer's serializeNulls setting
    // decides whether the key appears.
    writer.name("totalKills")
    nullableIntAdapter.toJson(writer, value_.totalKills)
    writer.endObject()
  }
}
