/*
 * Reads and writes TftItemInfoI18N as a JSON object of three strings (key, name and desc), all
 * through one shared String adapter. fromJson accepts the keys in any order and skips unrecognised
 * ones. It builds the object only after endObject and fails if any of the three is null or absent.
 * toJson always emits the fields as key, name, desc.
 */
package com.dormetec.data.shared.staticdata.tft

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TftItemInfoI18NJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TftItemInfoI18N>() {
  /**
   * The positions 0 to 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "desc")

  /**
   * One String adapter serves all three fields because they share a type, and the "key" label only
   * tags lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  override fun fromJson(reader: JsonReader): TftItemInfoI18N {
    var key: String? = null
    var name: String? = null
    var desc: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws straight away, before the rest of the object is read,
        // and a repeated key keeps its last value.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent fields are reported in argument order, so with none present the error names key.
    return TftItemInfoI18N(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        desc = desc ?: throw Util.missingProperty("desc", "desc", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TftItemInfoI18N?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(TftItemInfoI18N)") }
}
