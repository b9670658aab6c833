/*
 * Converts ChampionFix to and from a JSON object keyed "i" and "s", using an Int adapter and a
 * List<ChampionSkillFix> adapter fetched once from the given Moshi. fromJson accepts the keys in
 * any order, skips unknown ones, and builds the object only after the whole object is read, so
 * {"s":[],"i":7} yields championId 7 while {"i":7} throws for the missing "s". toJson always
 * writes "i" then "s".
 */
package com.dormetec.fenteria.library.fixes

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChampionFixJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionFix>() {
  /**
   * selectName returns an index into this list, so "i" maps to branch 0 and "s" to branch 1.
   */
  private val options: Options = Options.of("i", "s")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "championId")

  private val skillFixesAdapter: JsonAdapter<List<ChampionSkillFix>> =
      moshi.adapter<List<ChampionSkillFix>>(Types.newParameterizedType(List::class.java,
      ChampionSkillFix::class.java), emptySet(), "skillFixes")

  /**
   * Capacity 33 is exactly the length of GeneratedJsonAdapter(ChampionFix).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChampionFix").append(')')
  }

  override fun fromJson(reader: JsonReader): ChampionFix {
    var championId: Int? = null
    var skillFixes: List<ChampionSkillFix>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> championId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championId",
            "i", reader)
        1 -> skillFixes = skillFixesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skillFixes",
            "s", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChampionFix(
        championId = championId ?: throw Util.missingProperty("championId", "i", reader),
        skillFixes = skillFixes ?: throw Util.missingProperty("skillFixes", "s", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChampionFix?) {
    // A null value is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("i")
    intAdapter.toJson(writer, value.championId)
    writer.name("s")
    skillFixesAdapter.toJson(writer, value.skillFixes)
    writer.endObject()
  }
}
