/*
 * Reads and writes ChampionMetadata as a flat JSON object of eight integer fields, all required. A
 * single Int adapter from Moshi handles every field. Reading loops over keys in any order, rejects
 * a null value immediately, and rejects an absent key only after the object closes. Writing emits
 * the eight keys in the same order as the options list.
 */
package com.dormetec.data.shared.staticdata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChampionMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChampionMetadata>() {
  /**
   * Indexes 0 to 7 follow this list, so style is branch 0 and statDamage is branch 7 in fromJson's
   * when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("style", "damageType",
      "statUtility", "difficulty", "statToughness", "statMobility", "statCc", "statDamage")

  /**
   * Although requested under "style", this adapter is used for all eight fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "style")

  /**
   * 38 is the exact length: 21 characters of "GeneratedJsonAdapter(", 16 of "ChampionMetadata" and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ChampionMetadata").append(')') }

  /**
   * If a key repeats, the last value wins. If, say, statCc is missing while the other seven are
   * present, the loop finishes and missingProperty for statCc is thrown.
   */
  override fun fromJson(reader: JsonReader): ChampionMetadata {
    var style: Int? = null
    var damageType: Int? = null
    var statUtility: Int? = null
    var difficulty: Int? = null
    var statToughness: Int? = null
    var statMobility: Int? = null
    var statCc: Int? = null
    var statDamage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
      0 ->
          style = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
              reader)
      1 ->
          damageType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("damageType",
              "damageType", reader)
      2 ->
          statUtility = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statUtility",
              "statUtility", reader)
      3 ->
          difficulty = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("difficulty",
              "difficulty", reader)
      4 ->
          statToughness = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "statToughness", "statToughness", reader)
      5 ->
          statMobility = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "statMobility", "statMobility", reader)
      6 ->
          statCc = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statCc", "statCc",
              reader)
      7 ->
          statDamage = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statDamage",
              "statDamage", reader)
      -1 -> {
        // Skipping both name and value lets extra keys in the payload be ignored without breaking
        // the loop.
        reader.skipName()
        reader.skipValue()
      }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so when several keys are missing the error names
    // the first of them, style before damageType.
    return ChampionMetadata(
      style = style ?: throw Util.missingProperty("style", "style", reader),
      damageType = damageType ?: throw Util.missingProperty("damageType", "damageType", reader),
      statUtility = statUtility ?: throw Util.missingProperty("statUtility", "statUtility", reader),
      difficulty = difficulty ?: throw Util.missingProperty("difficulty", "difficulty", reader),
      statToughness = statToughness ?: throw Util.missingProperty("statToughness", "statToughness",
          reader),
      statMobility = statMobility ?: throw Util.missingProperty("statMobility", "statMobility",
          reader),
      statCc = statCc ?: throw Util.missingProperty("statCc", "statCc", reader),
      statDamage = statDamage ?: throw Util.missingProperty("statDamage", "statDamage", reader)
    )
  }

  /**
   * Accepts non-null values only; a nullable ChampionMetadata needs the nullSafe wrapper that the
   * message mentions.
   */
  override fun toJson(writer: JsonWriter, value_: ChampionMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("style")
    this.intAdapter.toJson(writer, value_.style)
    writer.name("damageType")
    this.intAdapter.toJson(writer, value_.damageType)
    writer.name("statUtility")
    this.intAdapter.toJson(writer, value_.statUtility)
    writer.name("difficulty")
    this.intAdapter.toJson(writer, value_.difficulty)
    writer.name("statToughness")
    this.intAdapter.toJson(writer, value_.statToughness)
    writer.name("statMobility")
    this.intAdapter.toJson(writer, value_.statMobility)
    writer.name("statCc")
    this.intAdapter.toJson(writer, value_.statCc)
    writer.name("statDamage")
    this.intAdapter.toJson(writer, value_.statDamage)
    writer.endObject()
  }
}
