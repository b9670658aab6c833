/*
 * Converts FakeMatchHistoryInfo to and from a JSON object with a required kind and a nullable
 * matchId. Reading maps each name to its slot through options, skips unknown names, and builds the
 * object only after endObject; writing emits both names in a fixed order. The kind value itself is
 * never checked, so MatchRefAdapter's dispatch is what ties "fake" to this type.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatchRef_FakeMatchHistoryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchRef.FakeMatchHistoryInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "kind",
    "matchId",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "kind",
  )
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java,
      emptySet(),
      "matchId"
  )

  /**
   * Capacity 51 is the exact output length: 21 for the prefix, 29 for the class name, 1 for the
   * paren.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(").append("MatchRef.FakeMatchHistoryInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): MatchRef.FakeMatchHistoryInfo {
    var kind: String? = null
    var matchId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null kind throws here, while an absent kind throws missingProperty below.
        0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        1 -> matchId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MatchRef.FakeMatchHistoryInfo(
      kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
      matchId = matchId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MatchRef.FakeMatchHistoryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("matchId")
    nullableStringAdapter.toJson(writer, value_.matchId)
    writer.endObject()
  }
}
