/*
 * Converts ItemInfoI18N to and from a JSON object with keys id, description, name and colloq.
 * fromJson walks the object once, matching each key against options and keeping its value in a
 * local. It builds the instance only after endObject, so keys may arrive in any order. toJson
 * writes the four keys in a fixed order through the same two delegate adapters, which are fetched
 * from the Moshi instance once, at construction.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ItemInfoI18NJsonAdapter(moshi: Moshi) : JsonAdapter<ItemInfoI18N>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches below
   * must be renumbered if this list changes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "name", "colloq")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, setOf(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "description")

  public override fun fromJson(reader: JsonReader): ItemInfoI18N {
    var id: Int? = null
    var description: String? = null
    var name: String? = null
    var colloq: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, while an explicit JSON null throws at once
        // instead of waiting for the missing check.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> colloq = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colloq", "colloq",
            reader)
        -1 -> {
          // Unknown keys are dropped, name and value both, so extra fields in the input are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ItemInfoI18N(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        colloq = colloq ?: throw Util.missingProperty("colloq", "colloq", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ItemInfoI18N?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("colloq")
    stringAdapter.toJson(writer, value.colloq)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ItemInfoI18N").append(')') }
}
