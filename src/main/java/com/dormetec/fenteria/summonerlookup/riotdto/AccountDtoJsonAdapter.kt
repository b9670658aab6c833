/*
 * Converts AccountDto to and from a JSON object with Moshi, reading the keys puuid, gameName and
 * tagLine into locals and building the object once the whole JSON object is consumed. Writing
 * emits all three keys in that order, writing null for absent values, and rejects a null
 * AccountDto outright.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccountDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AccountDto>() {
  /**
   * Key order here fixes the indexes that selectName returns in fromJson: 0 puuid, 1 gameName, 2
   * tagLine.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("puuid", "gameName", "tagLine")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "puuid")

  override fun fromJson(reader: JsonReader): AccountDto {
    var puuid: String? = null
    var gameName: String? = null
    var tagLine: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys missing from the JSON stay null, and a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> puuid = nullableStringAdapter.fromJson(reader)
        1 -> gameName = nullableStringAdapter.fromJson(reader)
        2 -> tagLine = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AccountDto(
        puuid = puuid,
        gameName = gameName,
        tagLine = tagLine
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("puuid")
    nullableStringAdapter.toJson(writer, value_.puuid)
    writer.name("gameName")
    nullableStringAdapter.toJson(writer, value_.gameName)
    writer.name("tagLine")
    nullableStringAdapter.toJson(writer, value_.tagLine)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(AccountDto)") }
}
