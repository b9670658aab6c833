/*
 * Converts RollingOddsInfo to and from a JSON object whose only known name is oddsByLevel. Each
 * list element goes to the adapter Moshi resolves for LevelRollingOddsInfo, so the rules for
 * parsing elements live there.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class RollingOddsInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RollingOddsInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("oddsByLevel")
  private val listAdapter: JsonAdapter<List<LevelRollingOddsInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LevelRollingOddsInfo::class.java),
      emptySet(), "oddsByLevel")
  override fun fromJson(reader: JsonReader): RollingOddsInfo {
    var oddsByLevel: List<LevelRollingOddsInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array yields an empty list and passes; only null or absence fails.
        0 -> {
          oddsByLevel = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oddsByLevel",
              "oddsByLevel", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // An object without oddsByLevel, such as {}, reaches this point with null and then fails with
    // a missing-property error.
    reader.endObject()
    return RollingOddsInfo(
        oddsByLevel = oddsByLevel ?: throw Util.missingProperty("oddsByLevel", "oddsByLevel", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RollingOddsInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("oddsByLevel")
    listAdapter.toJson(writer, value_.oddsByLevel)
    writer.endObject()
  }

  /**
   * 37 = 20 + 1 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter").append('(').append("RollingOddsInfo").append(')') 
  }
}
