/*
 * Converts ChampionPerkStatsEntity to and from a JSON object with one known key, "score". The
 * number itself goes through the Moshi instance's adapter for boxed Double, and any other key is
 * skipped.
 */
package com.dormetec.fenteria.encyclopedia.website_adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChampionPerkStatsEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionPerkStatsEntity>() {
  /**
   * selectName maps "score" to index 0 and any other name to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("score")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet<Annotation>(), "score")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ChampionPerkStatsEntity {
    // Stays null when the key is absent, so {} decodes to ChampionPerkStatsEntity(score = null).
    var score: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If "score" appears more than once, each read overwrites the last, so the final value
          // wins.
          score = nullableDoubleAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return ChampionPerkStatsEntity(
        score = score
    )
  }

  @Suppress("DEPRECATION")
  override fun toJson(writer: JsonWriter, value: ChampionPerkStatsEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name is written even when score is null; whether the null then shows up depends on the
    // writer's serializeNulls setting.
    writer.name("score")
    nullableDoubleAdapter.toJson(writer, value.score)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChampionPerkStatsEntity)"
}
