/*
 * Converts a single player object between JSON and ProPlayer, covering seven optional string
 * fields through one shared string adapter. fromJson reads the object key by key into local
 * variables and then builds the player, and toJson writes the same seven keys back in a fixed
 * order.
 */
package com.dormetec.fenteria.scrape

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

public class ProPlayerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProPlayer>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson; moving a name without moving its branch fills the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "portraitImageUrl", "profileImageUrl", "realName", "region", "slug", "teamId")

  /**
   * One adapter serves all seven fields; the "name" label only identifies the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): ProPlayer {
    reader.beginObject()

    var name: String? = null
    var portraitImageUrl: String? = null
    var profileImageUrl: String? = null
    var realName: String? = null
    var region: String? = null
    var slug: String? = null
    var teamId: String? = null

    while (reader.hasNext()) {
      // A repeated key keeps its last value and an absent key leaves its field null, so an empty
      // object yields a player with every field null.
      when (reader.selectName(options)) {
        -1 -> {
          // On no match selectName leaves the name unread, so it is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> portraitImageUrl = nullableStringAdapter.fromJson(reader)
        2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
        3 -> realName = nullableStringAdapter.fromJson(reader)
        4 -> region = nullableStringAdapter.fromJson(reader)
        5 -> slug = nullableStringAdapter.fromJson(reader)
        6 -> teamId = nullableStringAdapter.fromJson(reader)
      }
    }

    reader.endObject()
    return ProPlayer(
        name = name,
        portraitImageUrl = portraitImageUrl,
        profileImageUrl = profileImageUrl,
        realName = realName,
        region = region,
        slug = slug,
        teamId = teamId
    )
  }

  @Suppress("DEPRECATION")
  public override fun toJson(writer: JsonWriter, value: ProPlayer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)

    writer.name("portraitImageUrl")
    nullableStringAdapter.toJson(writer, value.portraitImageUrl)

    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value.profileImageUrl)

    writer.name("realName")
    nullableStringAdapter.toJson(writer, value.realName)

    writer.name("region")
    nullableStringAdapter.toJson(writer, value.region)

    writer.name("slug")
    nullableStringAdapter.toJson(writer, value.slug)

    writer.name("teamId")
    nullableStringAdapter.toJson(writer, value.teamId)

    writer.endObject()
  }

  /**
   * The capacity 31 is the exact result length: 21 characters of prefix, 9 of "ProPlayer" and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ProPlayer").append(')')
  }
}
