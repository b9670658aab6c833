/*
 * Converts SkinInfoI18N to and from a two-key JSON object with Moshi. It reads id with a long
 * adapter and name with a string adapter, both taken from Moshi once at construction. Both keys
 * are required and non-null, and unknown keys are skipped.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkinInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<SkinInfoI18N>() {
  private val options = JsonReader.Options.of("id", "name")

  private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): SkinInfoI18N {
    var id: Long? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Named arguments make this call independent of the constructor's name-first parameter order.
    // A missing id or name throws here.
    return SkinInfoI18N(id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader))
  }

  override fun toJson(writer: JsonWriter, value: SkinInfoI18N?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // The object is written id first, following options rather than the constructor's order.
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String {
    // 34 is the length of GeneratedJsonAdapter(SkinInfoI18N): 21 + 12 + 1 characters.
    val sb = StringBuilder(34)
    sb.append("GeneratedJsonAdapter(").append("SkinInfoI18N").append(')')
    return sb.toString()
  }
}
