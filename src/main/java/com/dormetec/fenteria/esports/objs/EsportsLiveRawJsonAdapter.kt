/*
 * Maps EsportsLiveRaw to and from a JSON object holding one "data" key, nesting the
 * EsportsLiveIntermediate adapter. Together with EsportsLiveIntermediateJsonAdapter, this reads
 * the path data.schedule. Moshi resolves the nested adapter in the constructor, so building this
 * adapter needs a Moshi instance able to supply it.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EsportsLiveRawJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsLiveRaw>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableEsportsLiveIntermediateAdapter: JsonAdapter<EsportsLiveIntermediate?> =
      moshi.adapter(EsportsLiveIntermediate::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): EsportsLiveRaw {
    var data: EsportsLiveIntermediate? = null
    reader.beginObject()
    // The loop runs until the object's names run out. A missing "data" key leaves data null rather
    // than failing, so an empty object {} yields EsportsLiveRaw(data = null).
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableEsportsLiveIntermediateAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsLiveRaw(
      data = data
      )
  }

  override fun toJson(writer: JsonWriter, value: EsportsLiveRaw?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableEsportsLiveIntermediateAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(36).apply { append("GeneratedJsonAdapter(").append("EsportsLiveRaw").append(')') }.toString()
}
