/*
 * Converts MatchDetail.ParticipantFrame objects to and from JSON with Moshi. fromJson reads the
 * nine names into nullable locals and then calls the constructor directly. currentGold, level,
 * participantId and position must be present and non-null, while the other five are passed as null
 * when absent. toJson writes the nine properties back in option-list order.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatchDetail_ParticipantFrameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchDetail.ParticipantFrame>() {
  /**
   * Branch indices in fromJson are positions in this list, so its order must stay in step with the
   * when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentGold", "jungleMinionsKilled", "level",
      "minionsKilled", "participantId", "position", "teamScore", "totalGold", "xp")

  /**
   * Shared by the three required Int properties, while nullableIntAdapter serves the five optional
   * ones.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "currentGold")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "jungleMinionsKilled")

  private val positionAdapter: JsonAdapter<MatchDetail.Position> =
      moshi.adapter(MatchDetail.Position::class.java, emptySet(), "position")

  override fun fromJson(reader: JsonReader): MatchDetail.ParticipantFrame {
    var currentGold: Int? = null
    var jungleMinionsKilled: Int? = null
    var level: Int? = null
    var minionsKilled: Int? = null
    var participantId: Int? = null
    var position: MatchDetail.Position? = null
    var teamScore: Int? = null
    var totalGold: Int? = null
    var xp: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          currentGold = intAdapter.fromJson(reader)
          // A JSON null is rejected at once with the property name; an absent name is reported
          // only when the constructor arguments are built.
          if (currentGold == null) {
            throw Util.unexpectedNull("currentGold", "currentGold", reader)
          }
        }
        // Optional values accept null and need no check; a repeated name overwrites the earlier
        // value.
        1 -> jungleMinionsKilled = nullableIntAdapter.fromJson(reader)
        2 -> {
          level = intAdapter.fromJson(reader)
          if (level == null) {
            throw Util.unexpectedNull("level", "level", reader)
          }
        }
        3 -> minionsKilled = nullableIntAdapter.fromJson(reader)
        4 -> {
          participantId = intAdapter.fromJson(reader)
          if (participantId == null) {
            throw Util.unexpectedNull("participantId", "participantId", reader)
          }
        }
        5 -> {
          position = positionAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }
        }
        6 -> teamScore = nullableIntAdapter.fromJson(reader)
        7 -> totalGold = nullableIntAdapter.fromJson(reader)
        8 -> xp = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the value of an unknown name, nested content included, so the loop resumes at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required arguments fall back to missingProperty and are evaluated in the order written. When
    // several are absent, the first one, currentGold, is the one reported.
    return MatchDetail.ParticipantFrame(
        currentGold = currentGold ?: throw Util.missingProperty("currentGold", "currentGold",
            reader),
        jungleMinionsKilled = jungleMinionsKilled,
        level = level ?: throw Util.missingProperty("level", "level", reader),
        minionsKilled = minionsKilled,
        participantId = participantId ?: throw Util.missingProperty("participantId",
            "participantId", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        teamScore = teamScore,
        totalGold = totalGold,
        xp = xp
    )
  }

  override fun toJson(writer: JsonWriter, value: MatchDetail.ParticipantFrame?) {
    // A null frame is rejected here; a nullSafe() wrapper writes JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currentGold")
    intAdapter.toJson(writer, value.currentGold)

    writer.name("jungleMinionsKilled")
    nullableIntAdapter.toJson(writer, value.jungleMinionsKilled)

    writer.name("level")
    intAdapter.toJson(writer, value.level)

    writer.name("minionsKilled")
    nullableIntAdapter.toJson(writer, value.minionsKilled)

    writer.name("participantId")
    intAdapter.toJson(writer, value.participantId)

    writer.name("position")
    positionAdapter.toJson(writer, value.position)

    writer.name("teamScore")
    nullableIntAdapter.toJson(writer, value.teamScore)

    writer.name("totalGold")
    nullableIntAdapter.toJson(writer, value.totalGold)

    writer.name("xp")
    nullableIntAdapter.toJson(writer, value.xp)

    writer.endObject()
  }

  /**
   * Capacity 50 is 21 characters of prefix, 28 for MatchDetail.ParticipantFrame and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(").append("MatchDetail.ParticipantFrame").append(')')
  }
}
