/*
 * Converts PerkTreeData to and from a JSON object that holds one required trees array. fromJson
 * skips every other name and passes the array to a list adapter obtained from moshi for PerkTree
 * elements. toJson writes only that one field.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PerkTreeData].
 */
class PerkTreeDataJsonAdapter(moshi: Moshi) : JsonAdapter<PerkTreeData>() {
  private val options = Options.of("trees")

  /**
   * In Kotlin, MutableList::class.java and List::class.java are both java.util.List, so this
   * requests a plain list adapter.
   */
  private val treesAdapter = moshi.adapter<List<PerkTree>>(Types.newParameterizedType(MutableList::class.java,
      PerkTree::class.java), emptySet(), "trees")

  override fun fromJson(reader: JsonReader): PerkTreeData {
    reader.beginObject()
    var trees: List<PerkTree>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for trees throws here, and an absent trees field throws after
          // endObject.
          trees = treesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trees", "trees",
              reader)
        }
      }
    }
    reader.endObject()
    return PerkTreeData(
        trees = trees ?: throw Util.missingProperty("trees", "trees", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PerkTreeData?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("trees")
    treesAdapter.toJson(writer, value.trees)
    writer.endObject()
  }

  /**
   * A capacity of 34 is 21 for the prefix, 12 for the type name and 1 for the bracket.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("PerkTreeData").append(')')
  }
}
