/*
 * Converts one match participant between JSON and `MatchDetail.Participant`, using one child
 * adapter per value type taken from the supplied `Moshi`. `fromJson` reads names through the
 * `options` table into local variables and clears one bit in `mask0` for each defaulted
 * constructor parameter it sees. If all of those were seen, it calls the constructor directly.
 * Otherwise it calls the defaults-aware constructor through reflection, caching it in
 * `constructorRef`. `toJson` writes every property back in declaration order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonReader
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class MatchDetail_ParticipantJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MatchDetail.Participant>() {
  /**
   * The order here fixes the indices that `selectName` returns, 0 to 16, which the `when` branches
   * in `fromJson` rely on, so reordering names means renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "puuid", "gameName", "tagline", "championId", "participantId",
      "spell1Id", "spell2Id", "teamId", "lane", "role",
      "teamPosition", "individualPosition", "placement", "subteamPlacement",
      "playerSubteamId", "stats", "win")

  /**
   * One instance serves every nullable string property, and "puuid" is only the name passed to the
   * lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "puuid")

  /**
   * Used for the five required integer properties, where a null result makes `fromJson` throw
   * `unexpectedNull` instead of keeping a placeholder.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
      emptySet(), "championId")

  /**
   * The boxed Integer type lets `placement`, `subteamPlacement` and `playerSubteamId` hold a JSON
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "placement")

  private val nullableParticipantStatsAdapter:
      JsonAdapter<ParticipantStats?> = moshi.adapter(ParticipantStats::class.java, emptySet(),
      "stats")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "win")

  @Volatile
  private var constructorRef: Constructor<MatchDetail.Participant>? = null

  override fun fromJson(reader: JsonReader): MatchDetail.Participant {
    var puuid: String? = null
    var gameName: String? = null
    var tagline: String? = null
    // These zeros are only placeholders, because an absent key leaves its mask bit set and the
    // constructor default replaces the value.
    var championId: Int? = 0
    var participantId: Int? = 0
    var spell1Id: Int? = 0
    var spell2Id: Int? = 0
    var teamId: Int? = 0
    var lane: String? = null
    var role: String? = null
    var teamPosition: String? = null
    var individualPosition: String? = null
    var placement: Int? = null
    var subteamPlacement: Int? = null
    var playerSubteamId: Int? = null
    var stats: ParticipantStats? = null
    var win: Boolean? = null
    // Bit n set means constructor parameter n takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // `selectName` returns the index of a known name in `options`, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> puuid = nullableStringAdapter.fromJson(reader)
        1 -> gameName = nullableStringAdapter.fromJson(reader)
        2 -> tagline = nullableStringAdapter.fromJson(reader)
        3 -> {
          championId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("championId",
              "championId", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }

        4 -> {
          participantId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantId",
              "participantId", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }

        5 -> {
          spell1Id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "spell1Id", "spell1Id", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }

        6 -> {
          spell2Id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "spell2Id", "spell2Id", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          teamId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamId",
              "teamId", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }

        8 -> {
          // An explicit JSON null is stored as is and still clears the bit, so it overrides the
          // constructor default.
          lane = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          teamPosition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          individualPosition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          placement = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          subteamPlacement = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          playerSubteamId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          stats = nullableParticipantStatsAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          win = nullableBooleanAdapter.fromJson(reader)
          // Bit 17 is right here because `win` is constructor parameter 17, after the `IntArray`
          // parameter at index 16, which is not read from JSON.
          mask0 = mask0 and (1 shl 17).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the unknown name and its whole value, nested objects included, so parsing
          // continues at the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constant has bits 3 to 15 and 17 clear and all other bits set, so it matches only when
    // every key from "championId" to "win" was read; if "lane" is missing, bit 8 stays set and the
    // reflective path runs.
    if (mask0 == 0xfffd0007.toInt()) {
      // Every defaulted JSON property was present, so the constructor can be called directly.
      return MatchDetail.Participant(
          puuid = puuid,
          gameName = gameName,
          tagline = tagline,
          championId = championId as Int,
          participantId = participantId as Int,
          spell1Id = spell1Id as Int,
          spell2Id = spell2Id as Int,
          teamId = teamId as Int,
          lane = lane,
          role = role,
          teamPosition = teamPosition,
          individualPosition = individualPosition,
          placement = placement,
          subteamPlacement = subteamPlacement,
          playerSubteamId = playerSubteamId,
          stats = stats,
          win = win
      )
    } else {
      // Go through the synthetic defaults constructor so missing properties keep their defaults.
      val localConstructor: Constructor<MatchDetail.Participant> = this.constructorRef
          ?: MatchDetail.Participant::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              String::class.java,
              String::class.java,
              String::class.java,
              String::class.java,
              Int::class.javaObjectType,
              Int::class.javaObjectType,
              Int::class.javaObjectType,
              ParticipantStats::class.java,
              IntArray::class.java,
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, with null for the `IntArray` slot whose bit
      // 16 is never cleared, then the mask, then null for the marker parameter.
      return localConstructor.newInstance(
          puuid,
          gameName,
          tagline,
          championId,
          participantId,
          spell1Id,
          spell2Id,
          teamId,
          lane,
          role,
          teamPosition,
          individualPosition,
          placement,
          subteamPlacement,
          playerSubteamId,
          stats,
          null,
          win,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seventeen names in a fixed order, passing nullable values to their adapters; a null
   * `value` itself is rejected with a `NullPointerException`.
   */
  override fun toJson(writer: JsonWriter, value: MatchDetail.Participant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("puuid")
    nullableStringAdapter.toJson(writer, value.puuid)

    writer.name("gameName")
    nullableStringAdapter.toJson(writer, value.gameName)

    writer.name("tagline")
    nullableStringAdapter.toJson(writer, value.tagline)

    writer.name("championId")
    intAdapter.toJson(writer, value.championId)

    writer.name("participantId")
    intAdapter.toJson(writer, value.participantId)

    writer.name("spell1Id")
    intAdapter.toJson(writer, value.spell1Id)

    writer.name("spell2Id")
    intAdapter.toJson(writer, value.spell2Id)

    writer.name("teamId")
    intAdapter.toJson(writer, value.teamId)

    writer.name("lane")
    nullableStringAdapter.toJson(writer, value.lane)

    writer.name("role")
    nullableStringAdapter.toJson(writer, value.role)

    writer.name("teamPosition")
    nullableStringAdapter.toJson(writer, value.teamPosition)

    writer.name("individualPosition")
    nullableStringAdapter.toJson(writer, value.individualPosition)

    writer.name("placement")
    nullableIntAdapter.toJson(writer, value.placement)

    writer.name("subteamPlacement")
    nullableIntAdapter.toJson(writer, value.subteamPlacement)

    writer.name("playerSubteamId")
    nullableIntAdapter.toJson(writer, value.playerSubteamId)

    writer.name("stats")
    nullableParticipantStatsAdapter.toJson(writer, value.stats)

    writer.name("win")
    nullableBooleanAdapter.toJson(writer, value.win)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(MatchDetail.Participant)"
}
