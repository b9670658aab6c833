/*
 * Converts PerkFix to and from a JSON object keyed by the property names perkId and fixes, with
 * value conversion delegated to an Int adapter and a map adapter taken once from the given Moshi.
 * fromJson loops over names in any order, ignores unknown keys by skipping name and value, and
 * only after endObject checks that both fields were set, so {"perkId":8} throws for missing fixes.
 * toJson emits perkId then fixes and refuses a null PerkFix.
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

class PerkFixJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PerkFix>() {
  private val options: Options = Options.of("perkId", "fixes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "perkId")

  private val fixesAdapter: JsonAdapter<Map<String, DescriptionVariable>> =
      moshi.adapter<Map<String, DescriptionVariable>>(Types.newParameterizedType(Map::class.java,
      String::class.java, DescriptionVariable::class.java), emptySet(), "fixes")

  /**
   * Capacity 29 matches GeneratedJsonAdapter(PerkFix): 21 + 7 + 1 characters.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("PerkFix").append(')')
  }

  /**
   * Nullable locals record whether each key has been seen; a repeated key overwrites the earlier
   * value.
   */
  override fun fromJson(reader: JsonReader): PerkFix {
    var perkId: Int? = null
    var fixes: Map<String, DescriptionVariable>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> perkId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perkId", "perkId",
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
    return PerkFix(
        perkId = perkId ?: throw Util.missingProperty("perkId", "perkId", reader),
        fixes = fixes ?: throw Util.missingProperty("fixes", "fixes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PerkFix?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("perkId")
    intAdapter.toJson(writer, value.perkId)
    writer.name("fixes")
    fixesAdapter.toJson(writer, value.fixes)
    writer.endObject()
  }
}
