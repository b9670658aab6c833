/*
 * Converts ChampionMetaModel to and from a JSON object with the keys stats, role and isStatSig.
 * Each field goes through its own adapter taken from Moshi. Reading matches each name against a
 * prebuilt options table and skips unknown keys. All three fields must be present and non-null, or
 * reading throws.
 */
package com.dormetec.fenteria.lol_meta.api

import com.dormetec.fenteria.Role
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChampionMetaModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChampionMetaModel>() {
  /**
   * The order here sets the indices 0, 1 and 2 that the when branches in fromJson match, so both
   * must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stats", "role", "isStatSig")

  private val championMetaStatsAdapter: JsonAdapter<ChampionMetaStats> =
      moshi.adapter(ChampionMetaStats::class.java, emptySet(), "stats")

  private val roleAdapter: JsonAdapter<Role> = moshi.adapter(Role::class.java, emptySet(), "role")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isStatSig")

  public override fun fromJson(reader: JsonReader): ChampionMetaModel {
    var stats: ChampionMetaStats? = null
    var role: Role? = null
    var isStatSig: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name that is not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws unexpectedNull here, while a missing key throws
        // missingProperty only after the object ends.
        0 -> stats = championMetaStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats",
            "stats", reader)
        1 -> role = roleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
        // If a key repeats, the last value read wins.
        2 -> isStatSig = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isStatSig", "isStatSig", reader)
      }
    }
    reader.endObject()
    return ChampionMetaModel(
        stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
        role = role ?: throw Util.missingProperty("role", "role", reader),
        isStatSig = isStatSig ?: throw Util.missingProperty("isStatSig", "isStatSig", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ChampionMetaModel?) {
    // Writing null is rejected; a nullable model needs this adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stats")
    championMetaStatsAdapter.toJson(writer, value_.stats)
    writer.name("role")
    roleAdapter.toJson(writer, value_.role)
    writer.name("isStatSig")
    booleanAdapter.toJson(writer, value_.isStatSig)
    writer.endObject()
  }

  /**
   * The 39 only sets the builder's initial capacity.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChampionMetaModel").append(')')
    }
}
