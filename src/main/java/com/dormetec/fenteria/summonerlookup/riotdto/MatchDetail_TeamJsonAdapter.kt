/*
 * Converts a match team between JSON and `MatchDetail.Team`. "bans" is optional and backed by a
 * constructor default, tracked by bit 0 of `mask0`. "teamId" and "win" are required, and "win"
 * goes through a `StringOrBoolean` adapter. Parsing chooses the plain constructor when "bans" was
 * present and the cached reflective defaults constructor when it was not; `toJson` writes all
 * three names.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.dormetec.fenteria.util.moshi.StringOrBoolean
import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MatchDetail_TeamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MatchDetail.Team>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bans", "teamId", "win")

  /**
   * The list type is built with `Types.newParameterizedType` so that Moshi resolves an adapter for
   * `List<BannedChampion>` and not a raw list.
   */
  private val nullableListOfBannedChampionAdapter: JsonAdapter<List<BannedChampion>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BannedChampion::class.java),
      emptySet(), "bans")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
      emptySet(), "teamId")

  /**
   * "win" is read as a `StringOrBoolean`, so its JSON form is left to that type's own adapter.
   */
  private val stringOrBooleanAdapter: JsonAdapter<StringOrBoolean?> =
      moshi.adapter(StringOrBoolean::class.java, emptySet(), "win")

  @Volatile
  private var constructorRef: Constructor<MatchDetail.Team>? = null

  override fun fromJson(reader: JsonReader): MatchDetail.Team {
    var bans: List<BannedChampion>? = null
    var teamId: Int? = null
    var win: StringOrBoolean? = null
    // Bit n set means constructor parameter n takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bans = nullableListOfBannedChampionAdapter.fromJson(reader)
          // Only "bans" clears a bit, because it is constructor parameter 0 and the only one with
          // a default handled here.
          mask0 = mask0 and (1 shl 0).inv()
        }
        // "teamId" and "win" change no mask bit; they have no defaults and are checked for
        // presence when the object is built.
        1 -> teamId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId",
            "teamId", reader)

        2 -> win = stringOrBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("win",
            "win", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // `0xfffffffe` is all ones except bit 0, so it matches only when "bans" was read, even as an
    // explicit null.
    if (mask0 == 0xfffffffe.toInt()) {
      // "bans" was present, so the constructor can be called directly.
      return MatchDetail.Team(
          bans = bans,
          teamId = teamId ?: throw Util.missingProperty("teamId", "teamId", reader),
          win = win ?: throw Util.missingProperty("win", "win", reader)
      )
    } else {
      // Go through the synthetic defaults constructor so a missing "bans" keeps its default.
      val localConstructor: Constructor<MatchDetail.Team> = this.constructorRef
          ?: MatchDetail.Team::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType,
              StringOrBoolean::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The parameters are `bans`, `teamId`, `win`, then the mask and a null marker; the missing
      // "teamId" and "win" checks still run before the call.
      return localConstructor.newInstance(
          bans,
          teamId ?: throw Util.missingProperty("teamId", "teamId", reader),
          win ?: throw Util.missingProperty("win", "win", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null `value`, then writes "bans", "teamId" and "win" in order, handing a null `bans`
   * to its adapter.
   */
  override fun toJson(writer: JsonWriter, value: MatchDetail.Team?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bans")
    nullableListOfBannedChampionAdapter.toJson(writer, value.bans)

    writer.name("teamId")
    intAdapter.toJson(writer, value.teamId)

    writer.name("win")
    stringOrBooleanAdapter.toJson(writer, value.win)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MatchDetail.Team)"
}
