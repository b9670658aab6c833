/*
 * Converts EsportsLiveIntermediate to and from a JSON object whose only recognised key is
 * "schedule", passing that value to the EsportsLiveData adapter fetched from Moshi once at
 * construction. Reading ignores every other key. Writing names "schedule" on each call and leaves
 * null handling to the writer and the nested adapter.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EsportsLiveIntermediateJsonAdapter(moshi: Moshi) : JsonAdapter<EsportsLiveIntermediate>() {

  private val options: JsonReader.Options = JsonReader.Options.of("schedule")

  private val nullableEsportsLiveDataAdapter: JsonAdapter<EsportsLiveData?> =
      moshi.adapter(EsportsLiveData::class.java, emptySet(), "schedule")

  override fun fromJson(reader: JsonReader): EsportsLiveIntermediate {
    var schedule: EsportsLiveData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          schedule = nullableEsportsLiveDataAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EsportsLiveIntermediate(
      schedule = schedule
      )
  }

  override fun toJson(writer: JsonWriter, value: EsportsLiveIntermediate?) {
    // A null value is rejected here rather than written as JSON null, so callers that want null
    // output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schedule")
    nullableEsportsLiveDataAdapter.toJson(writer, value.schedule)
    writer.endObject()
  }

  override fun toString(): String = StringBuilder(45).apply { append("GeneratedJsonAdapter(").append("EsportsLiveIntermediate").append(')') }.toString()
}
