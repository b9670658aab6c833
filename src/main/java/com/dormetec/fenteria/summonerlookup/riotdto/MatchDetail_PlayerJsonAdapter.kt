/*
 * Converts a match player between JSON and `MatchDetail.Player`. `fromJson` collects the four
 * known keys into locals and skips any others. It then builds the object, requiring "profileIcon"
 * and "summonerName", while `summonerId` and `puuid` may stay null. `toJson` writes the same four
 * names back in order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class MatchDetail_PlayerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MatchDetail.Player>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileIcon", "summonerId", "summonerName",
      "puuid")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
      emptySet(), "profileIcon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "summonerId")

  /**
   * It has the same type as `nullableStringAdapter`, but `fromJson` and the constructor call
   * reject a null summoner name, so the value is required in practice.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "summonerName")

  override fun fromJson(reader: JsonReader): MatchDetail.Player {
    // Starting as null separates an absent key, reported later by `missingProperty`, from a JSON
    // null, which is rejected at once by `unexpectedNull`.
    var profileIcon: Int? = null
    var summonerId: String? = null
    var summonerName: String? = null
    var puuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> profileIcon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "profileIcon", "profileIcon", reader)
        1 -> summonerId = nullableStringAdapter.fromJson(reader)
        2 -> summonerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "summonerName", "summonerName", reader)
        3 -> puuid = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent optional keys stay null, but a missing "profileIcon" or "summonerName" throws before
    // any object is built.
    return MatchDetail.Player(
        profileIcon = profileIcon ?: throw Util.missingProperty("profileIcon", "profileIcon",
            reader),
        summonerId = summonerId,
        summonerName = summonerName ?: throw Util.missingProperty("summonerName",
            "summonerName", reader),
        puuid = puuid
    )
  }

  /**
   * Rejects a null `value`, then writes all four names, including null `summonerId` and `puuid`.
   */
  override fun toJson(writer: JsonWriter, value: MatchDetail.Player?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileIcon")
    intAdapter.toJson(writer, value.profileIcon)

    writer.name("summonerId")
    nullableStringAdapter.toJson(writer, value.summonerId)

    writer.name("summonerName")
    stringAdapter.toJson(writer, value.summonerName)

    writer.name("puuid")
    nullableStringAdapter.toJson(writer, value.puuid)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MatchDetail.Player)"
}
