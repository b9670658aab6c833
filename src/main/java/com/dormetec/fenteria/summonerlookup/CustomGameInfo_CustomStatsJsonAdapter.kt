/*
 * Converts CustomGameInfo.CustomStats to and from JSON, and all six of its properties are
 * required. fromJson collects them in any key order, rejects explicit nulls as they are read and
 * rejects absent keys once the object ends; it has no default-argument path. toJson writes the six
 * properties back in a fixed order.
 */
package com.dormetec.fenteria.summonerlookup

import com.dormetec.fenteria.summonerlookup.riotdto.ParticipantStats
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class CustomGameInfo_CustomStatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomGameInfo.CustomStats>() {
  /**
   * The index order here, 0 for participantId through 5 for stats, is what the when branches in
   * fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("participantId", "teamId",
      "championId", "spell1Id", "spell2Id", "stats")

  /**
   * One adapter serves all five integer ids.
   */
  private val intAdapter: JsonAdapter<kotlin.Int> =
      moshi.adapter(Int::class.java, emptySet(),
      "participantId")

  private val participantStatsAdapter: JsonAdapter<ParticipantStats> =
      moshi.adapter(ParticipantStats::class.java, emptySet(), "stats")

  /**
   * 48 is the exact length of the result: 21 prefix characters, 26 characters of type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CustomGameInfo.CustomStats").append(')')
  }

  override fun fromJson(reader: JsonReader): CustomGameInfo.CustomStats {
    var participantId: Int? = null
    var teamId: Int? = null
    var championId: Int? = null
    var spell1Id: Int? = null
    var spell2Id: Int? = null
    var stats: ParticipantStats? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> participantId = intAdapter.fromJson(reader) ?: throw unexpectedNull("participantId",
            "participantId", reader)
        1 -> teamId = intAdapter.fromJson(reader) ?: throw unexpectedNull("teamId", "teamId",
            reader)
        2 -> championId = intAdapter.fromJson(reader) ?: throw unexpectedNull("championId",
            "championId", reader)
        3 -> spell1Id = intAdapter.fromJson(reader) ?: throw unexpectedNull("spell1Id", "spell1Id",
            reader)
        4 -> spell2Id = intAdapter.fromJson(reader) ?: throw unexpectedNull("spell2Id", "spell2Id",
            reader)
        // The nested stats object is decoded entirely by the ParticipantStats adapter and must not
        // be JSON null.
        5 -> stats = participantStatsAdapter.fromJson(reader) ?: throw unexpectedNull("stats",
            "stats", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so when several keys are missing the error names the first
    // one, participantId before teamId and so on.
    return CustomGameInfo.CustomStats(
        participantId = participantId ?: throw missingProperty("participantId", "participantId",
            reader),
        teamId = teamId ?: throw missingProperty("teamId", "teamId", reader),
        championId = championId ?: throw missingProperty("championId", "championId", reader),
        spell1Id = spell1Id ?: throw missingProperty("spell1Id", "spell1Id", reader),
        spell2Id = spell2Id ?: throw missingProperty("spell2Id", "spell2Id", reader),
        stats = stats ?: throw missingProperty("stats", "stats", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomGameInfo.CustomStats?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all six keys in the same order as the options list.
    writer.beginObject()
    writer.name("participantId")
    intAdapter.toJson(writer, value_.participantId)
    writer.name("teamId")
    intAdapter.toJson(writer, value_.teamId)
    writer.name("championId")
    intAdapter.toJson(writer, value_.championId)
    writer.name("spell1Id")
    intAdapter.toJson(writer, value_.spell1Id)
    writer.name("spell2Id")
    intAdapter.toJson(writer, value_.spell2Id)
    writer.name("stats")
    participantStatsAdapter.toJson(writer, value_.stats)
    writer.endObject()
  }
}
