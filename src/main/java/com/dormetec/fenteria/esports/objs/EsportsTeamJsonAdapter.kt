/*
 * Reads and writes EsportsTeam as a JSON object with Moshi. Every field of EsportsTeam is
 * nullable, so fromJson never throws for a missing key or a JSON null: both leave that field null.
 * Keys are matched by their position in the options table, and unknown keys are skipped. When a
 * key repeats, the last value read is kept. toJson emits all ten keys in the order the options
 * list them.
 */
package com.dormetec.fenteria.esports.objs

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types

class EsportsTeamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EsportsTeam>() {
  /**
   * Indices 0 to 9 follow this order and must agree with the when branches in fromJson.
   */
  private val options: Options = Options.of("id", "slug",
      "name", "code","image",
      "alternativeImage", "backgroundImage", "homeLeague",
      "players", "status")

  /**
   * One nullable string adapter serves all eight string fields; the "id" argument only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableTeamLeagueRefAdapter: JsonAdapter<TeamLeagueRef?> =
      moshi.adapter(TeamLeagueRef::class.java, emptySet(), "homeLeague")

  /**
   * Types.newParameterizedType builds List<EsportsPlayer> so Moshi resolves an element adapter for
   * EsportsPlayer; a JSON null for players yields a null list.
   */
  private val nullableListOfEsportsPlayerAdapter: JsonAdapter<List<EsportsPlayer>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EsportsPlayer::class.java),
          emptySet(), "players")

  override fun fromJson(reader: JsonReader): EsportsTeam {
    // Each local starts null, and that null becomes the field's value when its key is absent.
    var id: String? = null
    var slug: String? = null
    var name: String? = null
    var code: String? = null
    var image: String? = null
    var alternativeImage: String? = null
    var backgroundImage: String? = null
    var homeLeague: TeamLeagueRef? = null
    var players: List<EsportsPlayer>? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = this.nullableStringAdapter.fromJson(reader)
        1 -> slug = this.nullableStringAdapter.fromJson(reader)
        2 -> name = this.nullableStringAdapter.fromJson(reader)
        3 -> code = this.nullableStringAdapter.fromJson(reader)
        4 -> image = this.nullableStringAdapter.fromJson(reader)
        5 -> alternativeImage = this.nullableStringAdapter.fromJson(reader)
        6 -> backgroundImage = this.nullableStringAdapter.fromJson(reader)
        7 -> homeLeague = this.nullableTeamLeagueRefAdapter.fromJson(reader)
        8 -> players = this.nullableListOfEsportsPlayerAdapter.fromJson(reader)
        9 -> status = this.nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return EsportsTeam(
        id = id,
        slug = slug,
        name = name,
        code = code,
        image = image,
        alternativeImage = alternativeImage,
        backgroundImage = backgroundImage,
        homeLeague = homeLeague,
        players = players,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: EsportsTeam?) {
    // Only a null item is refused; null fields inside it are passed on to their nullable adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("slug")
    this.nullableStringAdapter.toJson(writer, value_.slug)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("code")
    this.nullableStringAdapter.toJson(writer, value_.code)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value_.image)
    writer.name("alternativeImage")
    this.nullableStringAdapter.toJson(writer, value_.alternativeImage)
    writer.name("backgroundImage")
    this.nullableStringAdapter.toJson(writer, value_.backgroundImage)
    writer.name("homeLeague")
    this.nullableTeamLeagueRefAdapter.toJson(writer, value_.homeLeague)
    writer.name("players")
    this.nullableListOfEsportsPlayerAdapter.toJson(writer, value_.players)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String {
    // 33 is 21 for the prefix, 11 for the type name and 1 for the closing parenthesis.
    val sb = StringBuilder(33)
    sb.append("GeneratedJsonAdapter(")
    sb.append("EsportsTeam")
    sb.append(')')
    return sb.toString()
  }
}
