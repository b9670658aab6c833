/*
 * Converts PlayerQueryResult to and from JSON objects, handing each field to a Moshi adapter
 * fetched once in the constructor. Reading walks the object's keys and matches them against a
 * fixed option table. Writing always emits both fields.
 */
package com.dormetec.fenteria.esports.website_adapter

import com.dormetec.fenteria.esports.EsportsPlayerInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlayerQueryResultJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerQueryResult>() {
  /**
   * The positions here are the numbers selectName returns in fromJson, so their order must match
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("query", "result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  private val listOfEsportsPlayerInfoAdapter: JsonAdapter<List<EsportsPlayerInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EsportsPlayerInfo::class.java),
      emptySet(), "result")

  override fun fromJson(reader: JsonReader): PlayerQueryResult {
    var query: String? = null
    var result: List<EsportsPlayerInfo>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws a JsonDataException naming the field. A key that is absent
        // just leaves the local variable null.
        0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query",
            reader)
        1 -> result = listOfEsportsPlayerInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("result", "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys fall back to the data class defaults, so {"query":"x"} yields an empty result
    // list. A repeated key keeps its last value.
    return PlayerQueryResult(
        query = query ?: "",
        result = result ?: emptyList()
    )
  }

  override fun toJson(writer: JsonWriter, value_: PlayerQueryResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("result")
    listOfEsportsPlayerInfoAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PlayerQueryResult)"
}
