/*
 * Converts ChampionSkillFix to and from a JSON object keyed "s" and "f", reading the skill key
 * with a String adapter and the fixes with a map adapter, both fetched once from the given Moshi.
 * fromJson takes keys in any order, keeps the last value for a repeated key, skips unknown keys,
 * and builds the result only after endObject. An explicit JSON null for either key throws at once,
 * while an absent key throws only after the object has been read.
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

class ChampionSkillFixJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionSkillFix>() {
  private val options: Options = Options.of("s", "f")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "skillKey")

  private val fixesAdapter: JsonAdapter<Map<String, DescriptionVariable>> =
      moshi.adapter<Map<String, DescriptionVariable>>(Types.newParameterizedType(
      Map::class.java, String::class.java, DescriptionVariable::class.java), emptySet(), "fixes")

  /**
   * Capacity 38 is the length of GeneratedJsonAdapter(ChampionSkillFix): 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChampionSkillFix").append(')')
  }

  override fun fromJson(reader: JsonReader): ChampionSkillFix {
    var skillKey: String? = null
    var fixes: Map<String, DescriptionVariable>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> skillKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skillKey",
            "s", reader)
        1 -> fixes = fixesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fixes", "f",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChampionSkillFix(
        skillKey = skillKey ?: throw Util.missingProperty("skillKey", "s", reader),
        fixes = fixes ?: throw Util.missingProperty("fixes", "f", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChampionSkillFix?) {
    // Null input throws; callers needing null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("s")
    stringAdapter.toJson(writer, value.skillKey)
    writer.name("f")
    fixesAdapter.toJson(writer, value.fixes)
    writer.endObject()
  }
}
