/*
 * Converts SkinInfo to and from a JSON object with Moshi, using four value adapters, one per
 * property type, taken from Moshi once at construction. fromJson reads keys in any order, matches
 * them by index against options and skips unknown ones. All four properties are required: a JSON
 * null throws at once, and an absent key throws after endObject. toJson writes the keys in options
 * order.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SkinInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SkinInfo>() {
  private val options = JsonReader.Options.of("id", "chromas", "num", "name")

  private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "id")

  /**
   * This is built on the primitive boolean type, so a JSON string such as "true" is not accepted
   * where chromas expects a boolean.
   */
  private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(),
      "chromas")

  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "num")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

  override fun fromJson(reader: JsonReader): SkinInfo {
    // The locals are boxed and start as null, so the final checks can tell an absent key from a
    // real 0 or false.
    var id: Long? = null
    var chromas: Boolean? = null
    var num: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> chromas = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chromas",
              "chromas", reader)
          2 -> num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
          3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    return SkinInfo(id = id ?: throw Util.missingProperty("id", "id", reader), chromas = chromas ?:
    throw Util.missingProperty("chromas", "chromas", reader), num = num ?: throw Util.missingProperty("num",
        "num", reader), name = name ?: throw Util.missingProperty("name", "name", reader))
  }

  override fun toJson(writer: JsonWriter, value: SkinInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("chromas")
    booleanAdapter.toJson(writer, value.chromas)
    writer.name("num")
    intAdapter.toJson(writer, value.num)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String {
    // 30 is the length of GeneratedJsonAdapter(SkinInfo): 21 + 8 + 1 characters.
    val sb = StringBuilder(30)
    sb.append("GeneratedJsonAdapter(").append("SkinInfo").append(')')
    return sb.toString()
  }
}
