/*
 * Converts `MatchList` between JSON and Kotlin, using one list adapter for `CustomGameInfo`. The
 * "matches" key is required and may not be null, other keys are skipped, and writing emits only
 * "matches".
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.summonerlookup.CustomGameInfo
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MatchListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MatchList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("matches")

  /**
   * The declared type is a non-null list, but `fromJson` still checks its result for null because
   * the adapter is typed as returning `List<CustomGameInfo>?` in practice.
   */
  private val listOfCustomGameInfoAdapter: JsonAdapter<List<CustomGameInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CustomGameInfo::class.java),
      emptySet(), "matches")

  override fun fromJson(reader: JsonReader): MatchList {
    var matches: List<CustomGameInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "matches" fails here, before the missing-key check runs.
        0 -> matches = listOfCustomGameInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("matches", "matches", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "matches" never appeared, `missingProperty` throws, so an object without it is never
    // built.
    return MatchList(
        matches = matches ?: throw Util.missingProperty("matches", "matches", reader)
    )
  }

  /**
   * Rejects a null `value`, then writes the one "matches" name and its list.
   */
  override fun toJson(writer: JsonWriter, value: MatchList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("matches")
    listOfCustomGameInfoAdapter.toJson(writer, value.matches)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MatchList)"
}
