/*
 * Converts MatchDetail.ParticipantIdentity to and from JSON with Moshi. participantId is read
 * through an int adapter and player through the MatchDetail.Player adapter that the Moshi instance
 * supplies. Both are required: a JSON null fails inside the loop, and an absent name fails when
 * the object is built, while unknown names are skipped.
 */
package com.dormetec.fenteria.summonerlookup.riotdto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatchDetail_ParticipantIdentityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatchDetail.ParticipantIdentity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("participantId", "player")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "participantId")

  /**
   * Player parsing is handed entirely to this adapter, and any exception it raises propagates out
   * of fromJson.
   */
  private val playerAdapter: JsonAdapter<MatchDetail.Player> =
      moshi.adapter(MatchDetail.Player::class.java, emptySet(), "player")

  override fun fromJson(reader: JsonReader): MatchDetail.ParticipantIdentity {
    var participantId: Int? = null
    var player: MatchDetail.Player? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          participantId = intAdapter.fromJson(reader)
          if (participantId == null) {
            throw Util.unexpectedNull("participantId", "participantId", reader)
          }
        }
        1 -> {
          player = playerAdapter.fromJson(reader)
          if (player == null) {
            throw Util.unexpectedNull("player", "player", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // participantId is checked before player, so when both are absent the error names
    // participantId.
    return MatchDetail.ParticipantIdentity(
        participantId = participantId ?: throw Util.missingProperty("participantId",
            "participantId", reader),
        player = player ?: throw Util.missingProperty("player", "player", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MatchDetail.ParticipantIdentity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participantId")
    intAdapter.toJson(writer, value.participantId)

    writer.name("player")
    playerAdapter.toJson(writer, value.player)

    writer.endObject()
  }

  /**
   * Capacity 53 is 21 prefix characters, 31 for MatchDetail.ParticipantIdentity and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("MatchDetail.ParticipantIdentity").append(')')
  }
}
