/*
 * Moshi adapter for BannedChampion in which both fields are required: fromJson reads championId
 * and pickTurn into nullable locals, skips unknown keys, and only builds the object after the JSON
 * object ends.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannedChampionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannedChampion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("championId", "pickTurn")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "championId")

  override fun fromJson(reader: JsonReader): BannedChampion {
    var championId: Int? = null
    var pickTurn: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null, as in {"championId": null}, fails right here, before any later
          // key is read.
          championId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championId", "championId", reader)
        }
        1 -> {
          pickTurn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pickTurn", "pickTurn", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen fails only after the whole object is read; for {"championId": 5} the
    // missing pickTurn raises missingProperty.
    return BannedChampion(
        championId = championId ?: throw Util.missingProperty("championId", "championId", reader),
        pickTurn = pickTurn ?: throw Util.missingProperty("pickTurn", "pickTurn", reader)
    )
  }

  /**
   * Writes both keys in fixed order; a null value must be handled by wrapping the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: BannedChampion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("championId")
    intAdapter.toJson(writer, value_.championId)
    writer.name("pickTurn")
    intAdapter.toJson(writer, value_.pickTurn)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(BannedChampion)") }
}
