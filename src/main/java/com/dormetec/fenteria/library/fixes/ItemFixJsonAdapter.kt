/*
 * Converts ItemFix to and from a JSON object whose keys are the property names itemId and fixes.
 * fromJson reads those keys in any order with adapters built once from the given Moshi, skips any
 * other key, and constructs ItemFix after endObject; for example {"fixes":{},"itemId":3} gives
 * itemId 3 with an empty map. A missing key or a JSON null value throws with the property and key
 * named. toJson writes itemId then fixes.
 */
package com.dormetec.fenteria.library.fixes

import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ItemFixJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ItemFix>() {
  /**
   * Order matters: selectName yields 0 for itemId and 1 for fixes, matching the when branches
   * below.
   */
  private val options: Options = Options.of("itemId", "fixes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "itemId")

  private val fixesAdapter: JsonAdapter<Map<String, DescriptionVariable>> =
      moshi.adapter<Map<String, DescriptionVariable>>(Types.newParameterizedType(Map::class.java,
      String::class.java, DescriptionVariable::class.java), emptySet(), "fixes")

  /**
   * Capacity 29 equals the length of GeneratedJsonAdapter(ItemFix).
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("ItemFix").append(')')
  }

  override fun fromJson(reader: JsonReader): ItemFix {
    var itemId: Int? = null
    var fixes: Map<String, DescriptionVariable>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> itemId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId",
            reader)
        1 -> fixes = fixesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fixes", "fixes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ItemFix(
        itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
        fixes = fixes ?: throw Util.missingProperty("fixes", "fixes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ItemFix?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemId")
    intAdapter.toJson(writer, value.itemId)
    writer.name("fixes")
    fixesAdapter.toJson(writer, value.fixes)
    writer.endObject()
  }
}
