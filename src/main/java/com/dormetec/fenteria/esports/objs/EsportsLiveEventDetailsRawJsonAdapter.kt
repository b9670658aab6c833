/*
 * Reads and writes EsportsLiveEventDetailsRaw as a JSON object with one "data" key, passing that
 * key's value to the EsportsEventDetailsIntermediate adapter that Moshi supplies at construction.
 * Reading walks the object's names, keeps only "data" and skips the rest, and writing emits that
 * single key.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EsportsLiveEventDetailsRawJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsLiveEventDetailsRaw>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableEsportsEventDetailsIntermediateAdapter:
      JsonAdapter<EsportsEventDetailsIntermediate?> =
      moshi.adapter(EsportsEventDetailsIntermediate::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): EsportsLiveEventDetailsRaw {
    var data: EsportsEventDetailsIntermediate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "data" and -1 for any other name. If "data" repeats, the last value
      // wins, and if it is absent, data stays null.
      when (reader.selectName(options)) {
        0 -> {
          data = nullableEsportsEventDetailsIntermediateAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsLiveEventDetailsRaw(
      data = data
      )
  }

  override fun toJson(writer: JsonWriter, value: EsportsLiveEventDetailsRaw?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableEsportsEventDetailsIntermediateAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(48).apply { append("GeneratedJsonAdapter(").append("EsportsLiveEventDetailsRaw").append(')') }.toString()
}
