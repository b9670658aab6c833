/*
 * Decodes and encodes the sealed MatchRef by delegating to one Moshi adapter per subtype, each
 * built once in the constructor. Decoding scans a peeked copy of the object for kind, then reads
 * the real stream into a value tree that the chosen adapter converts. Encoding picks the adapter
 * from the runtime subtype.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MatchRefAdapter(moshi: Moshi) : JsonAdapter<MatchRef>() {
  private val qqAdapter = moshi.adapter(MatchRef.QqMatchRef::class.java)
  private val matchAdapter = moshi.adapter(MatchRef.MatchHistoryInfo::class.java)
  private val lpAdapter = moshi.adapter(MatchRef.LpMatchHistoryInfo::class.java)
  private val fakeAdapter = moshi.adapter(MatchRef.FakeMatchHistoryInfo::class.java)

  override fun fromJson(reader: JsonReader): MatchRef? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<MatchRef>()
    }
    // Look ahead for the "kind" field to pick the adapter of the concrete type.
    val jsonContents = reader.peekJson()
    // The peeked reader advances on its own, so the real reader still sits at the object's start;
    // only the first kind found is used.
    jsonContents.beginObject()
    var kind = ""
    while(jsonContents.peek() != JsonReader.Token.END_OBJECT) {
      if (jsonContents.nextName() == "kind") {
        kind = jsonContents.nextString()
        break
      } else {
        jsonContents.skipValue()
      }
    }

    // A missing kind leaves the empty string, so it and any unlisted value such as "x" fall to
    // else, which consumes the whole object and yields null rather than throwing.
    return when(kind) {
      "qq" -> qqAdapter.fromJsonValue(reader.readJsonValue())
      "riot" -> matchAdapter.fromJsonValue(reader.readJsonValue())
      "lp" -> lpAdapter.fromJsonValue(reader.readJsonValue())
      "fake" -> fakeAdapter.fromJsonValue(reader.readJsonValue())
      else -> {
        reader.beginObject()
        while (reader.hasNext()) {
          reader.skipName()
          reader.skipValue()
        }
        reader.endObject()
        null
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: MatchRef?) {
    when (value) {
      is MatchRef.MatchHistoryInfo -> matchAdapter.toJson(writer, value)
      is MatchRef.LpMatchHistoryInfo -> lpAdapter.toJson(writer, value)
      is MatchRef.QqMatchRef -> qqAdapter.toJson(writer, value)
      is MatchRef.FakeMatchHistoryInfo -> fakeAdapter.toJson(writer, value)
      null -> writer.nullValue()
    }
  }
}
